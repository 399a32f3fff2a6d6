/*
 * Fills the five view fields of a DebitCardInfoActivity from a source view hierarchy and clears
 * them in unbind. No listeners are installed, so unbinding only nulls fields.
 */
package com.callazo.cardbutler.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callazo.cardbutler.R;

public class DebitCardInfoActivity_ViewBinding<T extends DebitCardInfoActivity> implements Unbinder {
    /**
     * Held until unbind, which sets it to null and uses that null to refuse a second call.
     */
    protected T target;
    @UiThread
    public DebitCardInfoActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Each lookup throws when the id is missing from source or the view is not the requested
        // type, so a layout lacking any of these five views fails at binding time.
        target.card_person_name = Utils.findRequiredViewAsType(source, R.id.card_person_name, "field 'card_person_name'", EditText.class);
        target.card_person_id = Utils.findRequiredViewAsType(source, R.id.card_person_id, "field 'card_person_id'", EditText.class);
        target.card_bank_no = Utils.findRequiredViewAsType(source, R.id.card_bank_no, "field 'card_bank_no'", EditText.class);
        target.card_bank_phone = Utils.findRequiredViewAsType(source, R.id.card_bank_phone, "field 'card_bank_phone'", EditText.class);
        target.card_next = Utils.findRequiredViewAsType(source, R.id.card_next, "field 'card_next'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // This guard makes unbind single-use; a repeated call throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.card_person_name = null;
        target.card_person_id = null;
        target.card_bank_no = null;
        target.card_bank_phone = null;
        target.card_next = null;


        // Cleared only after every field has been nulled.
        this.target = null;
    }
}

/*
 * Shows activity-based dialogs one at a time, in priority order. enqueue() starts an entry's
 * intent at once when nothing is tracked as showing, and otherwise parks it in a priority queue. A
 * local broadcast with action action_dialog_dismiss, received by the registered receiver, moves on
 * to the next highest-priority entry and starts it. The current and queue fields are the state
 * shared by enqueue, clear and the receiver.
 */
package com.callazo.cardbutler.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;

import com.callazo.cardbutler.base.CardButlerApplication;

import java.util.PriorityQueue;
import java.util.Queue;

/**
 * 弹窗公用管理类
 */

public class DialogManager {
    private Queue<PriorityDialog> queue;
    private PriorityDialog current;
    private static volatile DialogManager instance;

    private DialogDismissReceiver dismissReceiver;
    private Context context;

    /**
     * The receiver is registered for the manager's lifetime against the application context.
     * Dismissing a dialog must therefore send the broadcast through LocalBroadcastManager.
     */
    private DialogManager() {
        queue = new PriorityQueue<>();
        dismissReceiver = new DialogDismissReceiver();
        context = CardButlerApplication.context;
        IntentFilter filter = new IntentFilter("action_dialog_dismiss");
        LocalBroadcastManager.getInstance(context).registerReceiver(dismissReceiver, filter);
    }

    public static DialogManager getInstance() {
        if (instance == null) {
            synchronized (DialogManager.class) {
                if (instance == null) {
                    instance = new DialogManager();
                }
            }
        }
        return instance;
    }

    public void enqueue(Intent intent, int priority) {
        PriorityDialog priorityDialog = new PriorityDialog(intent, priority);
        // Only an entry added while none is showing is shown at once. Others wait for an
        // action_dialog_dismiss broadcast.
        if (current == null) {
            current = priorityDialog;
            show(priorityDialog);
        } else {
            queue.add(priorityDialog);
        }
    }

    private void show(PriorityDialog priorityDialog) {
        priorityDialog.show();
    }

    /**
     * Drops pending entries only; the next enqueue shows immediately because none is tracked as showing.
     */
    public void clear() {
        queue.clear();
        current = null;
    }

    public class DialogDismissReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any non-null broadcast with this action advances the queue; its extras are not read.
            if (intent != null) {
                // Takes the head entry as the shown one, then shows it, if any.
                current = queue.poll();
                if (current != null) {
                    current.show();
                }
            }
        }
    }

    public static class PriorityDialog implements Comparable {
        private Intent intent;
        private Context context;
        private int priority;
        private boolean showing;

        public PriorityDialog(Intent intent, int priority) {
            this.intent = intent;
            this.priority = priority;
            this.showing = false;
            this.context = null;
        }

        /**
         * FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the application
         * context rather than an Activity. setFlags replaces any flags already on the intent.
         */
        public void show() {
            if (intent != null) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                CardButlerApplication.context.startActivity(intent);
            }
        }


        @Override
        public int compareTo(@NonNull Object o) {
            if (o instanceof PriorityDialog) {
                // The reversed subtraction sorts higher priorities first. For priorities 5 and 1,
                // comparing the 5-entry to the 1-entry gives 1 - 5 = -4, so the queue polls the 5
                // first. Equal priorities compare as 0 and come out in no defined order.
                return ((PriorityDialog) o).getPriority() - getPriority();
            }
            return 0;
        }

        public int getPriority() {
            return priority;
        }
    }
}

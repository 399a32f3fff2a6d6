package com.yuyh.jsonviewer.library;

// Stand-in for JsonViewer's JsonRecyclerView (library not served): a text view that shows the
// bound JSON string pretty-printed, or as given when it is not JSON.

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JsonRecyclerView extends TextView {
    public JsonRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindJson(String json) {
        String text = json;
        try {
            Object value = new JSONTokener(json).nextValue();
            if (value instanceof JSONObject) {
                text = ((JSONObject) value).toString(2);
            } else if (value instanceof JSONArray) {
                text = ((JSONArray) value).toString(2);
            }
        } catch (Exception e) {
            // not JSON: shown as given
        }
        setText(text);
    }
}

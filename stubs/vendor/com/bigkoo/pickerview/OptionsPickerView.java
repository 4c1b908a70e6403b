// Stand-in for Android-PickerView's one-column options picker: a dialog listing the options
// (each by its toString); choosing one reports its index and closes the dialog.
package com.bigkoo.pickerview;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;

import java.util.List;

public class OptionsPickerView<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<>(context, listener);
        }
    }

    private final Context mContext;
    private final OnOptionsSelectListener mListener;
    private List<T> mOptions;

    private OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        mContext = context;
        mListener = listener;
    }

    public void setPicker(List<T> options) {
        mOptions = options;
    }

    public void show() {
        CharSequence[] labels = new CharSequence[mOptions.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(mOptions.get(i));
        }
        new AlertDialog.Builder(mContext)
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The list closes the dialog itself after this call.
                        ListView list = ((AlertDialog) dialog).getListView();
                        View item = list.getChildAt(which - list.getFirstVisiblePosition());
                        // The library passes v as the view given to show(View), or null after a
                        // plain show(), and reports only when its confirm button is pressed; here
                        // v is the tapped row, and the tap itself confirms the choice.
                        mListener.onOptionsSelect(which, 0, 0, item);
                    }
                })
                .show();
    }
}

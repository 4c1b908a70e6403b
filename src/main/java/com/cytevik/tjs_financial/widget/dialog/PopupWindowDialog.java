package com.cytevik.tjs_financial.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.business.home.interfaces.IMainBusiness;

/**
 * The gold-plan notice on the main screen: the user's level and the notice text. Closing it, by
 * the close mark or the button, asks the server through the presenter not to show it again.
 */
public class PopupWindowDialog {
    /**
     * The alert is named by its popupMap flag, and the flag is turned off.
     */
    private static final String SIGN_FLAG = "false";
    private static final String SIGN_TYPE = "goldPlanSign";

    private PopupWindowDialog() {
    }

    public static void show(Context context, String level, String desc, final IMainBusiness presenter) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_gold_plan, null);
        TextView levelTv = view.findViewById(R.id.dialog_gold_plan_level);
        TextView descTv = view.findViewById(R.id.dialog_gold_plan_desc);
        levelTv.setText(context.getString(R.string.widget_gold_plan_level, level));
        descTv.setText(desc);

        final Dialog dialog = new Dialog(context, R.style.widget_Dialog);
        dialog.setCancelable(false);
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        dialog.setContentView(view, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));

        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                presenter.willCloseFunAlert(SIGN_FLAG, SIGN_TYPE);
            }
        };
        view.findViewById(R.id.dialog_gold_plan_close).setOnClickListener(close);
        view.findViewById(R.id.dialog_gold_plan_button).setOnClickListener(close);
        dialog.show();
    }
}

/*
 * Fills a sign-in dialog with the streak count, the award progress, the rules and a month grid
 * built in code. builder() must run before any other method, since it inflates the layout, looks
 * up the views and creates the Dialog. The setters take counts as decimal strings and parse them
 * with Integer.parseInt, so a null or non-numeric value throws NumberFormatException.
 * setTimesSignedIn rebuilds the calendar in monthLayout, one LinearLayout per week row made by
 * newWeek and filled with cells from newDay.
 */
package com.cytevik.tjs_financial.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytevik.tjs_financial.R;

import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The daily sign-in card: the days signed in a row, the days left to the extra award, and this
 * month's calendar with the signed days marked. Counts arrive as strings (SignInBean).
 */
public class SignInCustomView {
    /**
     * These are header labels in grid column order. Column one is Sunday because the day offset is
     * counted from Calendar.SUNDAY.
     */
    private static final String[] WEEK_DAYS = {"日", "一", "二", "三", "四", "五", "六"};

    private Context context;
    private Dialog dialog;
    private TextView titleTv;
    private TextView stateTv;
    private TextView timesTv;
    private TextView awardTv;
    private TextView ruleTv;
    private LinearLayout monthLayout;
    private TextView negativeBtn;

    public SignInCustomView(Context context) {
        this.context = context;
    }

    public SignInCustomView builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_sign_in, null);
        titleTv = view.findViewById(R.id.dialog_sign_in_title);
        stateTv = view.findViewById(R.id.dialog_sign_in_state);
        timesTv = view.findViewById(R.id.dialog_sign_in_times);
        awardTv = view.findViewById(R.id.dialog_sign_in_award);
        ruleTv = view.findViewById(R.id.dialog_sign_in_rule);
        monthLayout = view.findViewById(R.id.dialog_sign_in_month);
        negativeBtn = view.findViewById(R.id.dialog_sign_in_negative);
        // Installs the default close handler at once, so the button dismisses the dialog even if
        // the caller never sets one. The dialog field it reads is assigned below, before any click
        // can arrive.
        setNegativeButton(null);

        dialog = new Dialog(context, R.style.widget_Dialog);
        // 85% of the screen width, so 1440 px gives 1224 px.
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85);
        dialog.setContentView(view, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public void setTitle(String title) {
        titleTv.setText(title);
    }

    /**
     * dayNum days in a row earn extraIntegral extra points; continueDay days are signed so far.
     */
    public void setDaysToAward(String extraIntegral, String dayNum, String continueDay) {
        // dayNum "7" and continueDay "3" leave 4 days, so the to-award text shows 4. A streak of 7
        // or more gives 0 or less and shows the awarded text instead.
        int daysLeft = Integer.parseInt(dayNum) - Integer.parseInt(continueDay);
        if (daysLeft > 0) {
            awardTv.setText(context.getString(R.string.widget_sign_in_to_award, daysLeft, extraIntegral));
        } else {
            awardTv.setText(context.getString(R.string.widget_sign_in_awarded, extraIntegral));
        }
    }

    public void setSignInTimesText(String continueDay) {
        timesTv.setText(context.getString(R.string.widget_sign_in_times, continueDay));
    }

    /**
     * Marks today as signed once at least one day in a row is signed.
     */
    public void setSignInImg(String continueDay) {
        // "0" shows the unsigned text; "1" or more shows the signed text.
        boolean signed = Integer.parseInt(continueDay) > 0;
        stateTv.setText(signed ? R.string.widget_sign_in_signed : R.string.widget_sign_in_unsigned);
    }

    /**
     * Draws this month's calendar; the signed days (days of the month, numbers or strings) are
     * marked.
     */
    public void setTimesSignedIn(List<Object> signedDays, String extraIntegral, String dayNum) {
        ruleTv.setText(context.getString(R.string.widget_sign_in_rule, dayNum, extraIntegral));

        Set<Integer> signed = new HashSet<>();
        for (Object day : signedDays) {
            // Numbers are truncated by intValue (5.0 gives 5), and strings are trimmed before
            // parsing (" 12 " gives 12). Duplicates collapse in the set.
            signed.add(day instanceof Number ? ((Number) day).intValue() : Integer.parseInt(day.toString().trim()));
        }

        // Cleared first, so a second call redraws the month instead of appending rows.
        monthLayout.removeAllViews();
        LinearLayout week = newWeek();
        for (String weekDay : WEEK_DAYS) {
            week.addView(newDay(weekDay, false));
        }

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // SUNDAY is 1, so a month starting on Wednesday (4) gets 3 blank cells before day 1.
        int offset = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        week = newWeek();
        for (int i = 0; i < offset; i++) {
            week.addView(newDay("", false));
        }
        for (int day = 1; day <= daysInMonth; day++) {
            // Starts a new row once the current one holds seven cells. With offset 3, days 1 to 4
            // fill the first row and day 5 starts the second.
            if (week.getChildCount() == WEEK_DAYS.length) {
                week = newWeek();
            }
            week.addView(newDay(String.valueOf(day), signed.contains(day)));
        }
        // Pads the last row with blanks so its weighted cells line up with the columns above. With
        // 31 days after 3 blanks there are 34 cells, so one blank ends the row.
        while (week.getChildCount() < WEEK_DAYS.length) {
            week.addView(newDay("", false));
        }
    }

    /**
     * Dismisses, then runs the listener.
     */
    public void setNegativeButton(final View.OnClickListener listener) {
        negativeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    public void show() {
        dialog.show();
    }

    private LinearLayout newWeek() {
        LinearLayout week = new LinearLayout(context);
        week.setOrientation(LinearLayout.HORIZONTAL);
        // Each row is attached as soon as it is made, so rows appear in creation order.
        monthLayout.addView(week, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return week;
    }

    private View newDay(String text, boolean signed) {
        // Each day is a 28 dp square (84 px at density 3), centred in a cell that shares the row
        // width equally by weight.
        int size = (int) (28 * context.getResources().getDisplayMetrics().density);
        TextView day = new TextView(context);
        day.setText(text);
        day.setGravity(Gravity.CENTER);
        day.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        if (signed) {
            GradientDrawable mark = new GradientDrawable();
            mark.setShape(GradientDrawable.OVAL);
            mark.setColor(ContextCompat.getColor(context, R.color.widget_red));
            day.setBackground(mark);
            day.setTextColor(ContextCompat.getColor(context, R.color.widget_white));
        } else {
            day.setTextColor(ContextCompat.getColor(context, R.color.widget_text));
        }
        LinearLayout cell = new LinearLayout(context);
        cell.setGravity(Gravity.CENTER);
        cell.addView(day, new LinearLayout.LayoutParams(size, size));
        cell.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return cell;
    }
}

/*
 * Shows two child fragments in the invest_fml frame and switches between them with a two-segment
 * SegmentView, and also shows a server-supplied popup message in a dialog. initView binds the
 * views, creates a CommonPresenter, requests the popup, labels the segments and routes segment
 * clicks to setTabSelected. When the fragment first becomes visible it selects index 1 and checks
 * segment 1. setTabSelected recovers any existing children by the tags "finance" and "funds",
 * hides both, then adds or shows the chosen one in one transaction. The presenter replies through
 * popupWindowMessage, which passes the reply to PopupWindowMessageDialog.
 */
package com.cytevik.tjs_financial.business.invest;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.bean.common.Popupwindowmessage;
import com.cytevik.tjs_financial.business.base.BaseFragment;
import com.cytevik.tjs_financial.business.base.BaseGoto;
import com.cytevik.tjs_financial.business.common.CommonPresenter;
import com.cytevik.tjs_financial.business.common.interfaces.ICommonPresenter;
import com.cytevik.tjs_financial.business.common.interfaces.ICommonView;
import com.cytevik.tjs_financial.business.home.MainActivity;
import com.cytevik.tjs_financial.business.invest.Interfaces.OnInvestListener;
import com.cytevik.tjs_financial.business.invest.financial.FinanceFragment;
import com.cytevik.tjs_financial.business.invest.fund.FundsFragment;
import com.cytevik.tjs_financial.utils.SkinManagerUtil;
import com.cytevik.tjs_financial.widget.SegmentView;
import com.cytevik.tjs_financial.widget.dialog.PopupWindowMessageDialog;

@Deprecated
public class InvestFragment extends BaseFragment implements ICommonView, OnInvestListener {

    /**
     * Cached child references, null until first selection or after recreation; setTabSelected
     * refills them by tag before use.
     */
    FinanceFragment mFinanceFragment;
    FundsFragment mFoundFragment;
    private static final String TAG = "InvestFragment";
    @BindView(R.id.invest_fml) FrameLayout mInvestFml;
    @BindView(R.id.segment) SegmentView mSegment;
    @BindView(R.id.rl) RelativeLayout rl;

    private ICommonPresenter commonPresenter;


    public static InvestFragment getInstance() {
        return new InvestFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_invest;
    }

    /**
     * Set only in onAttach when the host is a MainActivity; otherwise it stays null, and that null
     * is what the popup dialog receives.
     */
    private BaseGoto baseGoto;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if(context instanceof MainActivity)
            baseGoto = (BaseGoto)context;
    }

    @Override
    protected void initView(View view) {
        // Must run before the segment and rl lines below, because it fills the @BindView fields
        // they use.
        ButterKnife.bind(this, view);
        commonPresenter = new CommonPresenter(this);
        // The presenter answers through popupWindowMessage on this ICommonView, which needs
        // commonPresenter already assigned.
        commonPresenter.willPopupWindowMessage("02");
        mSegment.setSegmentText("理财", 0);
        mSegment.setSegmentText("基金", 1);
        mSegment.setOnSegmentViewClickListener(new SegmentView.onSegmentViewClickListener() {
            @Override
            public void onSegmentViewClick(View v, int position) {
                // Positions other than 0 and 1 match no case and change nothing.
                switch (position) {
                    case 0:
                        setTabSelected(0);
                        break;
                    case 1:
                        setTabSelected(1);
                        break;
                }

            }
        });
        SkinManagerUtil.setBackground(getContext(), rl, "");
    }

    private void setTabSelected(int index) {
        // Children are added to this fragment's child fragment manager, so invest_fml is looked up in
        // this fragment's view hierarchy when this commits.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Tag lookup finds children the child fragment manager restored after recreation, so a
        // second copy is not added under the same tag.
        if (mFinanceFragment == null)
            mFinanceFragment = (FinanceFragment) getChildFragmentManager().findFragmentByTag("finance");
        if (mFoundFragment == null)
            mFoundFragment = (FundsFragment) getChildFragmentManager().findFragmentByTag("funds");
        // Hiding both first leaves only the chosen child visible; switching from 0 to 1 hides the
        // finance child and then adds or shows the funds child in the same transaction.
        hideFragments(transaction);
        switch (index) {
            case 0:
                if (mFinanceFragment == null) {
                    mFinanceFragment = new FinanceFragment();
                    transaction.add(R.id.invest_fml, mFinanceFragment, "finance");
                } else {
                    transaction.show(mFinanceFragment);
                }
                break;
            case 1:
                if (mFoundFragment == null) {
                    mFoundFragment = new FundsFragment();
                    transaction.add(R.id.invest_fml, mFoundFragment, "funds");
                } else {
                    transaction.show(mFoundFragment);
                }
                break;
        }
        // Commits even if state was already saved, so the switch may be lost if the fragment is
        // later restored from that saved state.
        transaction.commitAllowingStateLoss();
    }

    /**
     * The null checks let the first selection run before any child exists, when nothing is hidden.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (mFinanceFragment != null)
            transaction.hide(mFinanceFragment);
        if (mFoundFragment != null)
            transaction.hide(mFoundFragment);
    }

    @Override
    public void popupWindowMessage(Popupwindowmessage popupwindowmessage) {
        // baseGoto may be null here when the host is not a MainActivity.
        PopupWindowMessageDialog.show(getContext(), popupwindowmessage, commonPresenter, baseGoto);
    }

    @Override
    public void closePopupWindow() {
    }

    @Override
    public void getInvestData() {
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {

    }
    @Override
    protected void onFragmentFirstVisible() {
        // Opens on index 1 and checks segment 1 too, so the highlighted segment matches the child
        // that is shown.
        setTabSelected(1);
        mSegment.check(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

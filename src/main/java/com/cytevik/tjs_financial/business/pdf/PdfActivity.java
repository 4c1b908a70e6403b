/*
 * Shows a PDF whose location arrives as the "url" intent extra, under a toolbar with an empty
 * title and a visible back button. init sets the layout and binds the views, then passes the
 * string and its last path segment to PDFView.fileFromLocalStorage. The activity registers itself
 * as page-change, load-complete and draw listener, but all three callbacks are empty.
 */
package com.cytevik.tjs_financial.business.pdf;

import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lidong.pdf.PDFView;
import com.lidong.pdf.listener.OnDrawListener;
import com.lidong.pdf.listener.OnLoadCompleteListener;
import com.lidong.pdf.listener.OnPageChangeListener;
import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.business.base.BaseActivity;

public class PdfActivity extends BaseActivity implements OnPageChangeListener, OnLoadCompleteListener, OnDrawListener {
    @BindView(R.id.pdf_view)
    PDFView mPdfView;

    @Override
    protected void init() {
        setContentView(R.layout.activity_pdf);
        ButterKnife.bind(this);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolbarClose = (LinearLayout) findViewById(R.id.toolbar_back);
        String url = getIntent().getStringExtra("url");
        // Uri.parse throws on null, so this activity needs the url extra. For example, a path
        // ending in /docs/a.pdf gives the name a.pdf.
        String name = Uri.parse(url).getLastPathSegment();
        toolbarTitle.setText("");
        toolbarClose.setVisibility(View.VISIBLE);
        displayFromFile1(url, name);
        toolbarClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    private void displayFromFile1(String uriStr, String name) {
        // The activity is passed three times because it implements all three listener interfaces
        // that the viewer takes.
        mPdfView.fileFromLocalStorage(this, this, this, uriStr, name);
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
    }

    @Override
    public void loadComplete(int nbPages) {
    }

    @Override
    public void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage) {
    }
}

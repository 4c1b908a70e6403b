// Stand-in for the PDF viewer library's page change listener.
package com.lidong.pdf.listener;

public interface OnPageChangeListener {

    void onPageChanged(int page, int pageCount);
}

// Stand-in for the PDF viewer library's load listener.
package com.lidong.pdf.listener;

public interface OnLoadCompleteListener {

    void loadComplete(int nbPages);
}

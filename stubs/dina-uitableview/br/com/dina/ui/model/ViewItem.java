// Stand-in for android-uitableview's ViewItem: a table row made of a given view.
package br.com.dina.ui.model;

import android.view.View;

public class ViewItem {
    private final View view;

    public ViewItem(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }
}

// Stand-in for android-uitableview's ViewItem under the short name the code also uses (br.com.dina.ui.a.c).
package br.com.dina.ui.a;

import android.view.View;

import br.com.dina.ui.model.ViewItem;

public class c extends ViewItem {
    public c(View view) {
        super(view);
    }
}

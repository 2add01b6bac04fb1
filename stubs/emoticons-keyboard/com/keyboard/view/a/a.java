// Stand-in for XhsEmoticonsKeyboard's IView under the short name the code also uses (com.keyboard.view.a.a), typed to com.keyboard.b.a.
package com.keyboard.view.a;

public interface a {
    void onItemClick(com.keyboard.b.a bean);

    void onItemDisplay(com.keyboard.b.a bean);

    void onPageChangeTo(int position);
}

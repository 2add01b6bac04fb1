// Stand-in for XhsEmoticonsKeyboard's IView: hears emoticon clicks, displays and page changes of the emoticon page (items are EmoticonBeans).
package com.keyboard.view.I;

public interface IView {
    void onItemClick(Object item);

    void onItemDisplay(Object item);

    void onPageChangeTo(int position);
}

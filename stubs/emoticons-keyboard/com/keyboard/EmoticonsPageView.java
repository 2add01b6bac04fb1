// Stand-in for XhsEmoticonsKeyboard's EmoticonsPageView: pages of emoticon cells (line x row, last cell deletes) built from the builder's sets.
package com.keyboard;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.keyboard.bean.EmoticonBean;
import com.keyboard.bean.EmoticonSetBean;
import com.keyboard.utils.EmoticonsKeyboardBuilder;
import com.keyboard.utils.Utils;
import com.keyboard.view.I.IView;

import java.util.ArrayList;
import java.util.List;

/**
 * setBuilder drops any built pages; load, run when the bar opens its emoticon area, builds them
 * only while none exist. Each set is cut into pages of line times row cells, one fewer when the
 * last cell deletes: a 3 by 7 set with delete holds 20 emoticons a page, so 45 emoticons make
 * pages of 20, 20 and 5. Clicks, page changes and the building of each cell are reported to every
 * IView listener; setForResize ignores its sizes and only clears the first-time flag.
 */
public class EmoticonsPageView extends ViewPager {

    /** Message what the app uses for a resize it applies later. */
    public static final int FloatLater = 1;

    private final XhsEmoticonsKeyBoardBar bar;
    private final List<IView> listeners = new ArrayList<>();
    private final List<View> pages = new ArrayList<>();
    private EmoticonsKeyboardBuilder builder;
    private boolean mFirst = true;

    EmoticonsPageView(Context context, XhsEmoticonsKeyBoardBar bar) {
        super(context);
        this.bar = bar;
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (IView listener : listeners) {
                    listener.onPageChangeTo(position);
                }
            }
        });
    }

    public void addIViewListener(IView listener) {
        listeners.add(listener);
    }

    /** Records the size the app measured for the input area; the first call ends the "first" state. */
    public void setForResize(int w, int h, int x) {
        mFirst = false;
    }

    public boolean getmFirst() {
        return mFirst;
    }

    void setBuilder(EmoticonsKeyboardBuilder builder) {
        this.builder = builder;
        pages.clear();
    }

    /** Builds the pages from the builder's sets the first time the page is shown. */
    void load() {
        if (!pages.isEmpty() || builder == null) {
            return;
        }
        for (EmoticonSetBean set : builder.getEmoticonSetBeanList()) {
            int perPage = set.getLine() * set.getRow() - (set.isShowDelBtn() ? 1 : 0);
            List<EmoticonBean> emoticons = set.getEmoticonList();
            for (int start = 0; start < emoticons.size(); start += perPage) {
                pages.add(buildPage(set, emoticons.subList(start, Math.min(start + perPage, emoticons.size()))));
            }
        }
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    private View buildPage(EmoticonSetBean set, List<EmoticonBean> emoticons) {
        LinearLayout page = new LinearLayout(getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        for (int line = 0; line < set.getLine(); line++) {
            LinearLayout row = new LinearLayout(getContext());
            row.setPadding(0, set.getVerticalSpacing(), 0, 0);
            for (int column = 0; column < set.getRow(); column++) {
                int index = line * set.getRow() + column;
                View cell;
                if (set.isShowDelBtn() && index == set.getLine() * set.getRow() - 1) {
                    cell = textCell("⌫");
                    cell.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            bar.del();
                        }
                    });
                } else if (index < emoticons.size()) {
                    cell = emoticonCell(emoticons.get(index));
                } else {
                    cell = new View(getContext());
                }
                cell.setPadding(set.getItemPadding(), set.getItemPadding(), set.getItemPadding(), set.getItemPadding());
                row.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            page.addView(row);
        }
        return page;
    }

    private View emoticonCell(final EmoticonBean bean) {
        Drawable drawable = Utils.getDrawable(getContext(), bean.getIconUri());
        View cell;
        if (drawable != null) {
            ImageView image = new ImageView(getContext());
            image.setImageDrawable(drawable);
            image.setAdjustViewBounds(true);
            cell = image;
        } else {
            cell = textCell(bean.getContent());
        }
        cell.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                for (IView listener : listeners) {
                    listener.onItemClick(bean);
                }
            }
        });
        for (IView listener : listeners) {
            listener.onItemDisplay(bean);
        }
        return cell;
    }

    private TextView textCell(String text) {
        TextView cell = new TextView(getContext());
        cell.setGravity(Gravity.CENTER);
        cell.setText(text);
        return cell;
    }
}

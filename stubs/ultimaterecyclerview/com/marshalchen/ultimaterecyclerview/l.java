// Stand-in for UltimateRecyclerView's view holder base (short name com.marshalchen.ultimaterecyclerview.l): a plain RecyclerView.ViewHolder.
package com.marshalchen.ultimaterecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class l extends RecyclerView.ViewHolder {
    public l(View itemView) {
        super(itemView);
    }
}

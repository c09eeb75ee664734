/*
 * Shows a list of VIP card items, passed in the launching Intent, as a two-column grid of fixed
 * width. launch serializes the list into the "list" extra, and onCreate reads it along with the
 * title. onCreate then calls the overridable initContentView and initAdapter hooks, which a
 * subclass replaces to show another item type. cardList must be filled before initAdapter, since
 * the adapter is built over that list, and recyclerView must be set before updateRecyclerWidth.
 */
package com.duowan.groundhog.mctools.activity.vip;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.model.entity.vip.ApiVipCardListItem;
import com.selbezo.util.DensityUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CollectionMyCardActivity extends Activity {

    protected List<ApiVipCardListItem> cardList=new ArrayList<>();

    protected BaseListAdapter adapter;

    /**
     * The cast requires the list to be Serializable, such as an ArrayList; FLAG_ACTIVITY_NEW_TASK
     * lets a non-Activity context start it.
     */
    public static void launch(Context context,String title, List<ApiVipCardListItem> data) {
        Intent intent = new Intent(context, CollectionMyCardActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("list", (Serializable) data);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    protected void initContentView(){
        setContentView(R.layout.activity_vip_my_prop_card_collection);
    }

    protected void initAdapter(){
        adapter = new CollectionCardAdapter(this, cardList, R.layout.inflate_vip_my_prop_collection_list_item);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView();
        String title=getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.title)).setText(title);

        List<ApiVipCardListItem> data = (List<ApiVipCardListItem>)getIntent().getSerializableExtra("list");
        // A null or empty extra leaves the grid empty.
        if (data != null && data.size()>0){
            cardList.addAll(data);
        }

        initAdapter();

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        final int spaceSize = DensityUtil.dpToPx(this, 15);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Each card gets half the gap on its inner sides, so neighbours end up a full
                // spaceSize apart. With 5 items and spaceSize 30, rowsCount is 3. Position 3 is
                // row 1, column 1, giving left 15, top 15 and bottom 15. Position 4 sits in the
                // last row, so its bottom is 0.
                int columns = 2;

                int position = parent.getChildAdapterPosition(view);  // item position
                int itemCount = parent.getAdapter().getItemCount();
                int rows = columns;

                int row = position / rows;
                int column = position % rows;
                int rowsCount = (itemCount + columns - 1) / columns;

                int top = 0;
                int bottom = 0;
                int left = 0;
                int right = 0;

                top = row == 0 ? 0 : spaceSize / 2;
                bottom = row == rowsCount - 1 ? 0 : spaceSize / 2;

                if (column % 2 == 0) {
                    right = spaceSize / 2;
                } else {
                    left = spaceSize / 2;
                }
                outRect.set(left, top, right, bottom);
            }
        });
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(adapter);
        updateRecyclerWidth();
    }


    protected RecyclerView recyclerView;

    /**
     * Width is two 143dp cards plus one 15dp gap, 301dp in pixels, matching the two halves the
     * decoration adds between columns.
     */
    protected void updateRecyclerWidth() {
        int space = DensityUtil.dpToPx(this,15);
        int cardWidth = DensityUtil.dpToPx(this,143);
        int decorationWidth = space * ((2) - 1);
        int recyclerWidth = cardWidth * 2 + decorationWidth;
        ViewGroup.LayoutParams lp = recyclerView.getLayoutParams();
        lp.width = recyclerWidth;
        recyclerView.setLayoutParams(lp);
    }
}

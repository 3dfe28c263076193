/*
 * Shows one level-2 page from the items passed to newInstance. The items travel as a Serializable
 * argument and are read back each time the view is built. The grid has three columns: sub-class
 * items take one cell each, and every other type fills a whole row. A tap on any item opens
 * GoodsSearchProActivity with the item's jump value as the keyword.
 */
package com.nortarex.shoppingguide.page.index.category1;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app440419.R;
import com.nortarex.shoppingguide.model.db.Goods_Search_Hot_New;
import com.nortarex.shoppingguide.page.index.category.bean.CategoryLevel2;
import com.nortarex.shoppingguide.page.search.GoodsSearchProActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * A level-2 page: its items in a three-column grid, where the title (type 4) and the banner
 * (type 2) fill a row and each sub-class (type 1) takes a cell. A click searches the item's jump
 * value.
 */
public class CategoryLevel2Fragment extends Fragment {

    public static CategoryLevel2Fragment newInstance(List<CategoryLevel2> items) {
        Bundle args = new Bundle();
        // The items are copied into an ArrayList, which is Serializable whatever list the caller
        // passes. The CategoryLevel2 items themselves are Serializable too.
        args.putSerializable("items", new ArrayList<>(items));
        CategoryLevel2Fragment fragment = new CategoryLevel2Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // final, so that the span lookup and the anonymous adapter can both read the list.
        final List<CategoryLevel2> items = (List<CategoryLevel2>) getArguments().getSerializable("items");
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // For items typed [4, 2, 1, 1, 1, 1], the rows are title, banner, three cells,
                // then one cell.
                return items.get(position).getItem_type() == 1 ? 1 : 3;
            }
        });
        RecyclerView recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public int getItemViewType(int position) {
                // The view type is the item type itself, so onCreateViewHolder can pick a layout
                // from it.
                return items.get(position).getItem_type();
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // 4 uses the title layout, 2 the banner layout, and anything else the grid layout.
                int layout = viewType == 4 ? R.layout.item_category_level2_title
                        : viewType == 2 ? R.layout.item_category_level2_banner : R.layout.item_category_level2_grid;
                // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                final CategoryLevel2 item = items.get(position);
                TextView title = (TextView) holder.itemView.findViewById(R.id.tv_category_level2_title);
                // A layout without the title view is skipped; the picture is not bound here.
                if (title != null) {
                    title.setText(item.getTitle());
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The search screen gets the jump value twice: as the keyword string and
                        // as the name of a fresh search word that carries no other fields.
                        Goods_Search_Hot_New hotSearch = new Goods_Search_Hot_New();
                        hotSearch.setName(item.getJump_value());
                        Intent intent = new Intent(getActivity(), GoodsSearchProActivity.class);
                        intent.putExtra("intent_search_keyword", item.getJump_value());
                        intent.putExtra("intent_search_data_from", hotSearch);
                        startActivity(intent);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        });
        // The RecyclerView is built in code, with no layout file.
        return recyclerView;
    }
}

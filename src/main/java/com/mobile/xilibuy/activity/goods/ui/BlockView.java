/*
 * Lays out adapter views as left-to-right rows that wrap, inside a RelativeLayout, and places each
 * child through its left and top margins. setAdapter clears the layout. addItems then measures
 * each view and assigns it to a row, and layoutRows adds the children back, optionally padding
 * them so each row fills its width. The row width comes from the layout_width and horizontal
 * margins read at construction. currentRow is shared by the row-filling and layout steps, so they
 * must run in that order after resetRows.
 */
package com.mobile.xilibuy.activity.goods.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.mobile.xilibuy.StyleableIds;

import java.util.ArrayList;
import java.util.List;

public class BlockView extends RelativeLayout {

    BlockItemClickListener listener;
    BlockItemLongClickListener callback;
    private int horizontalSpacing;
    private int verticalSpacing;

    private boolean fillRow;

    private int rowWidth;
    private int containerWidth;

    /**
     * Rows at index maxRows and beyond are never shown; addItems stops as soon as a view would
     * open such a row.
     */
    private int maxRows = 999;
    private int currentRow = 0;

    public boolean needsLayout = false;

    public BlockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        readLayoutWidth(context, attrs);
    }

    /**
     * Restarting at row 0 with one empty list gives addItems a row to fill before it places the
     * first view.
     */
    private SparseArray resetRows() {
        removeAllViews();
        currentRow = 0;
        SparseArray rows = new SparseArray();
        rows.put(currentRow, new ArrayList<View>());
        return rows;
    }

    /**
     * Indices 0, 1 and 2 follow the order of the custom attribute array: horizontal spacing,
     * vertical spacing and the fill-row flag, defaulting to 0, 0 and false.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.blockViewAttrs);
        horizontalSpacing = a.getDimensionPixelSize(0, 0);
        verticalSpacing = a.getDimensionPixelSize(1, 0);
        fillRow = a.getBoolean(2, false);
        a.recycle();
    }

    private void layoutRows(SparseArray<List<View>> rows) {
        // Every row up to currentRow holds at least one view. A row is created only just before a
        // view is added to it, and a row dropped by the max-rows check also lowers currentRow. The
        // get(childCount-1) call below relies on this.
        for (int i=0; i<=currentRow; i++) {
            int childCount = rows.get(i).size();
            if (fillRow) {
                View lastChild = rows.get(i).get(childCount-1);
                int lastViewRight = ((LayoutParams) lastChild.getLayoutParams()).leftMargin +
                        lastChild.getMeasuredWidth();
                // The free space right of the last child is split into two shares per child, one
                // added as padding on each side. Example: rowWidth 300 and two children, the last
                // at margin 110 with width 100. Then lastViewRight is 210 and dividerWidth is
                // (300-210)/4 = 22 with integer division.
                int dividerWidth = ((rowWidth - lastViewRight)/ (childCount *2));
                int left = 0;
                for (int x = 0; x<childCount; x++) {
                    View child = rows.get(i).get(x);
                    LayoutParams layoutParams = (LayoutParams) child.getLayoutParams();
                    // Continuing the example, the first child keeps margin 0 and left becomes 44.
                    // The second child moves from 110 to 154, and both gain 22 pixels of padding
                    // on each side.
                    layoutParams.leftMargin = left + layoutParams.leftMargin;
                    left = dividerWidth * (x + 1 ) * 2;
                    child.setPadding(child.getPaddingLeft() + dividerWidth, child.getPaddingTop(),
                            child.getPaddingRight() + dividerWidth, child.getPaddingBottom());
                    addView(child);
                }
            }
            else {
                for (int x = 0; x<childCount; x++) {
                    addView(rows.get(i).get(x));
                }
            }
        }
    }

    private void fillRows(BaseAdapter adapter, SparseArray<List<View>> rows) {
        addItems(adapter, rows);
        layoutRows(rows);
    }

    private void readLayoutWidth(Context context, AttributeSet attributeSet) {
        TypedArray a = context.obtainStyledAttributes(attributeSet,
                new int[] {android.R.attr.id, android.R.attr.background, android.R.attr.layout_width,
                        android.R.attr.layout_height, android.R.attr.layout_marginLeft,
                        android.R.attr.layout_marginRight});
        try {
            // Index 2 is layout_width in the array above. When its value is not a dimension, such
            // as match_parent, the read throws and the screen width is used instead; a missing
            // value gives -1.
            containerWidth = a.getDimensionPixelSize(2, -1);
        }
        catch (Exception ex) {
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            containerWidth = displayMetrics.widthPixels;
        }
        // The horizontal margins at indices 4 and 5 are subtracted so the rows fit inside them.
        containerWidth = containerWidth - (a.getDimensionPixelSize(4, 0) +
                a.getDimensionPixelSize(5, 0));
        a.recycle();
    }

    private void addItems(BaseAdapter adapter, SparseArray<List<View>> rows) {
        int adapterItemCount = adapter.getCount();

        int top = 0;
        int left = 0;

        /**
         * Add items to rows
         */
        for (int x=0; x<adapterItemCount; x++) {
            // Each view is built fresh with no convertView and no parent, so nothing is recycled
            // between calls.
            View view = adapter.getView(x, null, null);

            // The adapter position is stored as the tag, and each view gets click and long-click
            // helpers built with this view.
            view.setTag(x);
            view.setOnClickListener(new BlockClickListener(this));
            view.setOnLongClickListener(new BlockLongClickListener(this));

            /**
             * measure view
             */
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // Measuring with UNSPECIFIED specs gives each view its natural size, unaffected by the
            // row width.
            int viewWidth = view.getMeasuredWidth();
            int viewHeight = view.getMeasuredHeight();

            /**
             * Item would extend beyond row width, hence, create new row (unless the row is still
             * empty: an item wider than the row then fills it alone).
             */
            if (!rows.get(currentRow).isEmpty() && left + viewWidth > rowWidth) {
                // Example: rowWidth 300, spacing 10 and views 120 wide. The first two views sit at
                // left 0 and 130, leaving left at 260, and the third gives 380 > 300, so it starts
                // a new row. top then grows by verticalSpacing plus the height of the view opening
                // the new row.
                left = 0;
                top = top + verticalSpacing + viewHeight;
                currentRow++;
                rows.put(currentRow, new ArrayList<View>());
            }
            /**
             * Add view to row
             */
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.leftMargin = left;
            params.topMargin = top;

            view.setLayoutParams(params);
            rows.get(currentRow).add(view);

            // left now points past this view and one horizontal gap, which is where the next view
            // would start.
            left = left + horizontalSpacing + viewWidth;

            /**
             * Drop the current row and stop once the max rows limit is reached
             */
            if (currentRow >= maxRows) {
                // The check runs after the view was added, so the row at index maxRows is
                // discarded together with the view that opened it. currentRow then drops back to
                // the last kept row.
                rows.remove(currentRow);
                currentRow--;
                break;
            }
        }
    }

    public void setAdapter(BaseAdapter adapter) {
        // rowWidth is refreshed from containerWidth on every call, so rows always wrap at the
        // width read at construction.
        rowWidth = containerWidth;
        SparseArray<List<View>> rows = resetRows();

        // This return comes after resetRows, so a null or empty adapter still removes any earlier
        // children and leaves the view empty.
        if (adapter == null || adapter.getCount() == 0) return;
        fillRows(adapter, rows);
    }
}

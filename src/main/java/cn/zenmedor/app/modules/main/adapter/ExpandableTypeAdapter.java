/*
 * Shows a three-level category tree as one flat list, expanding children inline when a parent row
 * is clicked and tracking a single selected category. Only top-level items start in the list. A
 * click removes any open deeper levels, inserts the clicked item's children right after it with
 * their item type set to the next level, and moves the checked flag. firstList, openSecondList and
 * openThirdList record which rows are currently inserted, so they can be removed on the next
 * click.
 */
package cn.zenmedor.app.modules.main.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import cn.zenmedor.app.R;
import cn.zenmedor.app.entity.EntityType;
import cn.zenmedor.app.modules.main.entity.TypeMultipleItem;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ExpandableTypeAdapter<T extends EntityType> extends BaseMultiItemQuickAdapter<T, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {

    private List<T> firstList;
    private List<T> openSecondList;
    private List<T> openThirdList;
    /**
     * The single item whose checked flag is true. It starts as the first top-level item and is
     * replaced on each click.
     */
    private T checkedType;
    /**
     * Id of the last clicked first-level item. Together with hadOpenSecond, it lets a second click
     * on the same item collapse its children.
     */
    private int firstTypeId;
    private int secondTypeId;
    private OnTypeSelectedListener onTypeSelectedListener;

    public ExpandableTypeAdapter(Context mContext, List<T> data) {
        super(data);
        this.mContext = mContext;
        this.firstList = data;
        if (data != null && data.size() > 0) {
            checkedType = data.get(0);
            checkedType.setChecked(true);
        }

        setOnItemClickListener(this);

        // item types: 1 = first level, 2 = second level, 3 = third level
        addItemType(TypeMultipleItem.FIRST, R.layout.item_multi_type_first);
        addItemType(TypeMultipleItem.SECOND, R.layout.item_multi_type_second);
        addItemType(TypeMultipleItem.THIRD, R.layout.item_multi_type_third);
    }

    /**
     * Resets the expansion state so rows from the old tree are not later removed from the new
     * list, then checks the new first item.
     */
    @Override
    public void setNewData(@Nullable List<T> data) {
        this.firstList = data;
        openSecondList = null;
        openThirdList = null;
        if (data != null && data.size() > 0) {
            checkedType = data.get(0);
            checkedType.setChecked(true);
        }
        super.setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        TextView tvName = helper.getView(R.id.tv_name);
        tvName.setText(item.getName());
        // The checked flag only drives the text colour, orange when selected and dark otherwise.
        tvName.setTextColor(item.isChecked() ? ContextCompat.getColor(mContext, R.color.colorOrangeFB6F00) : ContextCompat.getColor(mContext, R.color.colorBlack33));
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        EntityType type = (EntityType) getItem(position);
        List<T> data = getData();
        if (type == null || data == null || data.size() <= 0) {
            return;
        }
        List children = type.getChildren();
        boolean hadOpenSecond = false;
        switch (type.getItemType()) {
            case TypeMultipleItem.FIRST:
                List<T> openThird = openThirdList;
                if (openThird != null && openThird.size() > 0) {
                    // Deeper rows are removed before any index is read. Rows removed above the
                    // clicked item would otherwise shift the insert position.
                    data.removeAll(openThirdList);
                    openThirdList = null;
                }
                List<T> openSecond = openSecondList;
                if (openSecond != null && openSecond.size() > 0) {
                    data.removeAll(openSecondList);
                    openSecondList = null;
                    hadOpenSecond = true;
                }
                if (children != null && children.size() > 0) {
                    for (Object entityType : children) {
                        EntityType childType = (EntityType) entityType;
                        childType.setItemType(TypeMultipleItem.SECOND);
                    }
                    // Example: with data [A, B] and A having children [a1, a2], the first click on
                    // A inserts at index 1, giving [A, a1, a2, B]. A second click on A removes a1
                    // and a2, finds hadOpenSecond true with the same id, and leaves [A, B].
                    // Clicking B instead removes A's rows and inserts B's children after B.
                    int startPos = data.indexOf(type) + 1;
                    if (firstTypeId == type.getId()) {
                        if (!hadOpenSecond) {
                            data.addAll(startPos, children);
                            openSecondList = children;
                        }
                    } else {
                        data.addAll(startPos, children);
                        openSecondList = children;
                    }
                }
                firstTypeId = type.getId();
                break;
            // A second-level click only replaces the open third level. Clicking the same
            // second-level item again removes and re-inserts its children rather than collapsing
            // them.
            case TypeMultipleItem.SECOND:
                List<T> openThirdList1 = openThirdList;
                if (openThirdList1 != null && openThirdList1.size() > 0) {
                    data.removeAll(openThirdList);
                    openThirdList = null;
                }
                if (children != null && children.size() > 0) {
                    for (Object entityType : children) {
                        EntityType childType = (EntityType) entityType;
                        childType.setItemType(TypeMultipleItem.THIRD);
                    }
                    data.addAll(data.indexOf(type) + 1, children);
                    openThirdList = children;
                }
                break;
            // Third-level rows have no children to show, so only the selection below changes.
            case TypeMultipleItem.THIRD:
                break;
        }
        if (checkedType != null) {
            checkedType.setChecked(false);
        }
        type.setChecked(true);
        // The listener fires only when the selection moves to a different item. It fires even if
        // that item's rows were just collapsed.
        if (type != checkedType && onTypeSelectedListener != null) {
            onTypeSelectedListener.onTypeSelected(type);
        }
        checkedType = (T) type;
        // A full refresh is needed because both the inserted or removed rows and the colours of
        // the old and new selection have changed.
        notifyDataSetChanged();
    }

    public interface OnTypeSelectedListener<T extends EntityType> {
        void onTypeSelected(T type);
    }

    public void setOnTypeSelectedListener(OnTypeSelectedListener<T> onTypeSelectedListener) {
        this.onTypeSelectedListener = onTypeSelectedListener;
    }
}

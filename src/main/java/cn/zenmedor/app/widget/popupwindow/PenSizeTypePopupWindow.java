/*
 * Full-width drop-down popup offering two single-choice lists, pen colours and pen sizes, each
 * drawn by its own adapter over a list of ItemColor records built in initView. Clicking a row
 * checks only that row, redraws its list and reports the row's value and position to the
 * OnTypeChooseListener; closing the popup reports canRefresh. The listener is used without a null
 * check, so setTpyeChooseListener must be called before the first click or dismiss. Selection
 * state lives in the lists and survives between showings.
 */
package cn.zenmedor.app.widget.popupwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.zenmedor.app.R;
import cn.zenmedor.app.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class PenSizeTypePopupWindow extends PopupWindow {
	private final View view;
	private Context context;
	/**
	 * Two possible anchors; showTypeChoosePopup picks one by its type argument.
	 */
	private final View parentView;
	private final View dropDownView;
	private ListView pen_color;
	private TypeAdapter typeAdapter;
	private ListView pen_size;
	private SizeTypeAdapter sizeTypeAdapter;
	OnTypeChooseListener onTypeChooseListener;
	private List<ItemColor> itemColors;
	private List<ItemColor> itemSize;
	/**
	 * Cleared each time the popup opens and passed to typeDismiss when it closes.
	 */
	private boolean canRefresh=false;

	public PenSizeTypePopupWindow(Context context,View parentView, View dropDownView) {
		super(context);
        this.context = context;
		this.parentView = parentView;
		this.dropDownView = dropDownView;
		// Inflated with no parent, so the layout's root size attributes are not applied; width and
		// height are set explicitly below.
		view = LayoutInflater.from(context).inflate(R.layout.popuwindow_pen_color_ststus, null);
		initView(view);
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		// On older platform versions PopupWindow only dismisses on outside touches when it has a
		// background, so an empty one is set.
		this.setBackgroundDrawable(new BitmapDrawable());
		this.setContentView(view);
		this.setWidth(DensityUtil.getDisplayWidthPixels());
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				onTypeChooseListener.typeDismiss(canRefresh);
			}
		});
	}

	public void showTypeChoosePopup(int type){
		// Calls while already showing do nothing, so canRefresh is not cleared mid-session.
		if (!this.isShowing()) {
			canRefresh=false;
			// Type 0 anchors below parentView, any other value below dropDownView, 2 px lower.
			if(type==0){
				this.showAsDropDown(parentView, 0, 2);
			}else {
				this.showAsDropDown(dropDownView, 0, 2);
			}
		}
	}

	private void initView(View view) {
		// The adapters receive these same list objects, so the click handlers change the data in
		// place and notifyDataSetChanged redraws it.
		itemColors = initColorData();
		itemSize = initSizeData();
		pen_color = (ListView) view.findViewById(R.id.pen_color);
		typeAdapter = new TypeAdapter(context, itemColors);
		pen_color.setAdapter(typeAdapter);
		pen_color.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Single choice: the clicked row is checked and every other row unchecked;
				// clicking the checked row again keeps it checked and still reports it.
				for (int i = 0; i < itemColors.size(); i++) {
					if(i==position){
						itemColors.get(i).setCheck(true);
					}else {
						itemColors.get(i).setCheck(false);
					}
				}
				typeAdapter.notifyDataSetChanged();
				// For this list the value is a colour resource id from initColorData, not a
				// resolved colour.
				onTypeChooseListener.typeChoose(itemColors.get(position).getColor(),position);
			}
		});
		pen_size = (ListView) view.findViewById(R.id.pen_size);
		sizeTypeAdapter = new SizeTypeAdapter(context, itemSize);
		pen_size.setAdapter(sizeTypeAdapter);
		pen_size.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				for (int i = 0; i < itemSize.size(); i++) {
					if(i==position){
						itemSize.get(i).setCheck(true);
					}else {
						itemSize.get(i).setCheck(false);
					}
				}
				sizeTypeAdapter.notifyDataSetChanged();
				// For the size list the value is a height in dp, passed through the callback's
				// type parameter.
				onTypeChooseListener.typeChooseSize(itemSize.get(position).getColor(),position);
			}
		});
	}

	public void setTpyeChooseListener(OnTypeChooseListener onTypeChooseListener){
		this.onTypeChooseListener=onTypeChooseListener;
	}
	public interface OnTypeChooseListener{
		void typeChoose(int type,int position);
		void typeChooseSize(int type,int position);
		void typeDismiss(boolean canRefresh);
	}

	/**
	 * Holder cached as the row's tag; its views are still looked up again on every getView call.
	 */
	public class ItemView {
		public TextView textView6;
		public ImageView imageView2;
	}

	public class TypeAdapter extends BaseAdapter {
		private Context context;
		private List<ItemColor> list;
		private LayoutInflater mLayoutInflater;

		public TypeAdapter(Context context, List<ItemColor> list) {
			this.context = context;
			this.list = list;
			mLayoutInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ItemView itemView = null;
			ItemColor mContent = list.get(position);
			if (convertView == null) {
				itemView = new ItemView();
				convertView = mLayoutInflater.inflate(R.layout.item_pencolor, null);
				convertView.setTag(itemView);
			} else {
				itemView = (ItemView) convertView.getTag();
			}
			itemView.textView6 = (TextView) convertView.findViewById(R.id.reviewworks_sub_tv);
			// The two-argument getColor exists from API 23; older versions use the one-argument
			// form.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				itemView.textView6.setBackgroundColor(context.getResources().getColor(mContent.getColor(),null));
			} else {
				itemView.textView6.setBackgroundColor(context.getResources().getColor(mContent.getColor()));
			}
			itemView.imageView2 = (ImageView) convertView.findViewById(R.id.imageView2);
			if (mContent.isCheck()) {
				itemView.imageView2.setVisibility(View.VISIBLE);
			} else {
				itemView.imageView2.setVisibility(View.INVISIBLE);
			}
			return convertView;
		}
	}

	public class SizeTypeAdapter extends BaseAdapter {
		private Context context;
		private List<ItemColor> list;
		private LayoutInflater mLayoutInflater;

		public SizeTypeAdapter(Context context, List<ItemColor> list) {
			this.context = context;
			this.list = list;
			mLayoutInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ItemView itemView = null;
			ItemColor mContent = list.get(position);
			if (convertView == null) {
				itemView = new ItemView();
				convertView = mLayoutInflater.inflate(R.layout.item_pensize, null);
				convertView.setTag(itemView);
			} else {
				itemView = (ItemView) convertView.getTag();
			}
			itemView.textView6 = (TextView) convertView.findViewById(R.id.reviewworks_sub_tv);
			// The cast requires the row's text view to sit inside a ConstraintLayout in
			// item_pensize.
			ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) itemView.textView6.getLayoutParams();
			// The size value becomes the bar height in dp, e.g. 14 gives a bar 14 dp tall,
			// converted to pixels.
			params.height = (int) DensityUtil.dip2px(mContent.getColor());
			itemView.textView6.setLayoutParams(params);
			itemView.imageView2 = (ImageView) convertView.findViewById(R.id.imageView2);
			if (mContent.isCheck()) {
				itemView.imageView2.setVisibility(View.VISIBLE);
			} else {
				itemView.imageView2.setVisibility(View.INVISIBLE);
			}
			return convertView;
		}
	}
	/**
	 * Shared record for both lists: color holds a colour resource id in one and a dp size in the
	 * other, and check marks the selected row.
	 */
	class ItemColor{
		private int color;
		private boolean check;

		public int getColor() {
			return color;
		}

		public void setColor(int color) {
			this.color = color;
		}

		public boolean isCheck() {
			return check;
		}

		public void setCheck(boolean check) {
			this.check = check;
		}
	}

	/**
	 * Six colours; the first starts checked.
	 */
	private List<ItemColor> initColorData() {
		List<ItemColor> list = new ArrayList<>();
		ItemColor itemColor = new ItemColor();
		itemColor.setColor(R.color.colorDrawRedFA3638);
		itemColor.setCheck(true);
		list.add(itemColor);
		itemColor = new ItemColor();
		itemColor.setColor(R.color.colorDrawOrangeFC983A);
		itemColor.setCheck(false);
		list.add(itemColor);
		itemColor = new ItemColor();
		itemColor.setColor(R.color.colorDrawBlue669CFC);
		itemColor.setCheck(false);
		list.add(itemColor);
		itemColor = new ItemColor();
		itemColor.setColor(R.color.colorDrawGreen1BCB1E);
		itemColor.setCheck(false);
		list.add(itemColor);
		itemColor = new ItemColor();
		itemColor.setColor(R.color.colorDrawPurple6423F9);
		itemColor.setCheck(false);
		list.add(itemColor);
		itemColor = new ItemColor();
		itemColor.setColor(R.color.colorDrawBlack1A1A1A);
		itemColor.setCheck(false);
		list.add(itemColor);
		return list;
	}

	/**
	 * Five sizes from 14 down to 2 dp; the smallest, 2, starts checked.
	 */
	private List<ItemColor> initSizeData() {
		List<ItemColor> list = new ArrayList<>();
		ItemColor itemColor = new ItemColor();
		itemColor.setColor(14);
		itemColor.setCheck(false);
		list.add(itemColor);
		itemColor = new ItemColor();
		itemColor.setColor(11);
		itemColor.setCheck(false);
		list.add(itemColor);
		itemColor = new ItemColor();
		itemColor.setColor(8);
		itemColor.setCheck(false);
		list.add(itemColor);
		itemColor = new ItemColor();
		itemColor.setColor(5);
		itemColor.setCheck(false);
		list.add(itemColor);
		itemColor = new ItemColor();
		itemColor.setColor(2);
		itemColor.setCheck(true);
		list.add(itemColor);
		return list;
	}

}

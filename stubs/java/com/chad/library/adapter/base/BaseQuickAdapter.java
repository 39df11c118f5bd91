// Stand-in for BaseRecyclerViewAdapterHelper's BaseQuickAdapter (com.chad.library, old 1.x API with one
// type parameter): data rows bound through convert, header and footer rows, a load-more row and
// item-child clicks reported with the data position.
package com.chad.library.adapter.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

	private static final int TYPE_DATA = 0;
	private static final int TYPE_HEADER = 0x10000000;
	private static final int TYPE_FOOTER = 0x20000000;
	private static final int TYPE_LOADING = 0x30000000;

	protected Context mContext;
	private final int layoutResId;
	private List<T> data;
	private final List<View> headers = new ArrayList<>();
	private final List<View> footers = new ArrayList<>();
	private View loadingView;
	private boolean loadMoreOpen;
	private boolean nextLoadEnable;
	private boolean loading;
	private int pageSize;
	private RequestLoadMoreListener loadMoreListener;
	private OnRecyclerViewItemChildClickListener childClickListener;
	private RecyclerView recyclerView;

	public BaseQuickAdapter(int layoutResId, List<T> data) {
		this.layoutResId = layoutResId;
		this.data = data != null ? data : new ArrayList<T>();
	}

	protected abstract void convert(BaseViewHolder helper, T item);

	public List<T> getData() {
		return data;
	}

	public T getItem(int position) {
		return data.get(position);
	}

	public void remove(int position) {
		boolean loadingRow = loadMoreShown();
		data.remove(position);
		if (loadingRow != loadMoreShown()) {
			notifyDataSetChanged();
		} else {
			notifyItemRemoved(position + headers.size());
		}
	}

	public void setNewData(List<T> newData) {
		data = newData != null ? newData : new ArrayList<T>();
		loading = false;
		nextLoadEnable = true;
		notifyDataSetChanged();
	}

	public void addData(List<T> newData) {
		boolean loadingRow = loadMoreShown();
		int start = headers.size() + data.size();
		data.addAll(newData);
		if (loadingRow != loadMoreShown()) {
			notifyDataSetChanged();
		} else {
			notifyItemRangeInserted(start, newData.size());
		}
	}

	public void addHeaderView(View header) {
		headers.add(header);
		notifyDataSetChanged();
	}

	public void addFooterView(View footer) {
		footers.add(footer);
		notifyDataSetChanged();
	}

	public void removeAllFooterView() {
		footers.clear();
		notifyDataSetChanged();
	}

	public void setLoadingView(View loadingView) {
		this.loadingView = loadingView;
	}

	public void openLoadMore(int pageSize, boolean enable) {
		this.pageSize = pageSize;
		loadMoreOpen = enable;
		nextLoadEnable = enable;
		loading = false;
	}

	public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
		loadMoreListener = listener;
	}

	public void notifyDataChangedAfterLoadMore(boolean isNextLoad) {
		loading = false;
		nextLoadEnable = isNextLoad;
		notifyDataSetChanged();
	}

	public void setOnRecyclerViewItemChildClickListener(OnRecyclerViewItemChildClickListener listener) {
		childClickListener = listener;
	}

	private boolean loadMoreShown() {
		return loadMoreOpen && nextLoadEnable && loadMoreListener != null && data.size() >= pageSize;
	}

	@Override
	public int getItemCount() {
		return headers.size() + data.size() + footers.size() + (loadMoreShown() ? 1 : 0);
	}

	@Override
	public int getItemViewType(int position) {
		int h = headers.size();
		if (position < h) {
			return TYPE_HEADER + position;
		}
		position -= h;
		if (position < data.size()) {
			return TYPE_DATA;
		}
		position -= data.size();
		if (position < footers.size()) {
			return TYPE_FOOTER + position;
		}
		return TYPE_LOADING;
	}

	private boolean isDataType(int viewType) {
		return viewType == TYPE_DATA;
	}

	@Override
	public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		mContext = parent.getContext();
		View view;
		if (isDataType(viewType)) {
			view = LayoutInflater.from(mContext).inflate(layoutResId, parent, false);
		} else if (viewType == TYPE_LOADING) {
			// With no view from setLoadingView, this adapter builds a bare centred ProgressBar as
			// the load-more row, in place of the library's own default loading layout.
			if (loadingView == null) {
				FrameLayout box = new FrameLayout(mContext);
				box.addView(new ProgressBar(mContext), new FrameLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
				loadingView = box;
			}
			view = rowView(loadingView);
		} else if (viewType >= TYPE_FOOTER) {
			view = rowView(footers.get(viewType - TYPE_FOOTER));
		} else {
			view = rowView(headers.get(viewType - TYPE_HEADER));
		}
		BaseViewHolder holder = new BaseViewHolder(view);
		holder.adapter = this;
		return holder;
	}

	// A header, footer or loading view is one shared view: free it from any old row before reuse.
	private static View rowView(View view) {
		if (view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		if (view.getLayoutParams() == null) {
			view.setLayoutParams(new RecyclerView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		return view;
	}

	@Override
	public void onBindViewHolder(BaseViewHolder holder, int position) {
		holder.adapter = this;
		int viewType = holder.getItemViewType();
		if (isDataType(viewType)) {
			convert(holder, data.get(position - headers.size()));
		} else if (viewType == TYPE_LOADING && !loading) {
			loading = true;
			final RequestLoadMoreListener listener = loadMoreListener;
			// Asked after the layout pass, so the listener may change the data at once.
			Runnable ask = new Runnable() {
				@Override
				public void run() {
					listener.onLoadMoreRequested();
				}
			};
			if (recyclerView != null) {
				recyclerView.post(ask);
			} else {
				new Handler(Looper.getMainLooper()).post(ask);
			}
		}
	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView rv) {
		super.onAttachedToRecyclerView(rv);
		recyclerView = rv;
		mContext = rv.getContext();
		RecyclerView.LayoutManager manager = rv.getLayoutManager();
		if (manager instanceof GridLayoutManager) {
			final GridLayoutManager grid = (GridLayoutManager) manager;
			grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
				@Override
				public int getSpanSize(int position) {
					return isDataType(getItemViewType(position)) ? 1 : grid.getSpanCount();
				}
			});
		}
	}

	@Override
	public void onDetachedFromRecyclerView(RecyclerView rv) {
		super.onDetachedFromRecyclerView(rv);
		if (recyclerView == rv) {
			recyclerView = null;
		}
	}

	void dispatchChildClick(View view, BaseViewHolder holder) {
		if (childClickListener != null) {
			childClickListener.onItemChildClick(this, view, holder.getLayoutPosition() - headers.size());
		}
	}

	public interface OnRecyclerViewItemChildClickListener {
		void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
	}

	public interface RequestLoadMoreListener {
		void onLoadMoreRequested();
	}

	/** Given to BaseViewHolder.setOnClickListener; reports the click to the adapter's child-click listener. */
	public static class OnItemChildClickListener implements View.OnClickListener {
		BaseQuickAdapter adapter;
		BaseViewHolder holder;

		@Override
		public void onClick(View v) {
			if (adapter != null && holder != null) {
				adapter.dispatchChildClick(v, holder);
			}
		}
	}
}

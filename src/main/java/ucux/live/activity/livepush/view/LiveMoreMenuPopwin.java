/*
 * Shows a list of menu entries in a popup sized from the number of entries. The constructor
 * inflates the popup layout, binds its ListView, sizes the window, makes it focusable and closable
 * by an outside touch, and fills the list through MenuAdapter, whose MenuVH rows show each entry's
 * icon and text. A tap on a row goes to the OnLiveMoreMenuClickListener given at construction, or
 * is shown as a toast when none was given.
 */
package ucux.live.activity.livepush.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import halo.stdlib.android.util.Util_dimenKt;

import java.util.List;

import ms.widget.QuickAdapter;

import ucux.frame.util.AppUtil;
import ucux.live.R;

public class LiveMoreMenuPopwin extends PopupWindow {
    View mView;
    Context mContext;
    int mWidth;
    int mHeight;
    List<LiveMoreMenu> mMenus;
    OnLiveMoreMenuClickListener mListener;

    @BindView(R.id.lv) ListView mListView;
    MenuAdapter mAdapter;

    public LiveMoreMenuPopwin(Context context, List<LiveMoreMenu> menus, OnLiveMoreMenuClickListener lstener) {
        super(context);
        mContext = context;
        mMenus = menus;
        mListener = lstener;

        mView = LayoutInflater.from(context).inflate(R.layout.popup_live_more_menu, null);
        setContentView(mView);
        ButterKnife.bind(this, mView);

        int size = menus.size();
        mWidth = Util_dimenKt.dip(context, 120);
        // Height fits each row at 32dp plus an 8dp gap between rows; for 3 menus it is 3*32 + 2*8
        // = 112dp, converted to pixels by dip.
        mHeight = Util_dimenKt.dip(context, 32) * size + Util_dimenKt.dip(context, 8) * (size - 1);
        setWidth(mWidth);
        setHeight(mHeight);
        setFocusable(true);
        setOutsideTouchable(true);
        // update only takes effect on a popup that is already showing.
        update();

        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT); //透明色
        this.setBackgroundDrawable(dw);//点击popwindow外部时，让popwindow消失

        mAdapter = new MenuAdapter(context, menus);
        mListView.setAdapter(mAdapter);
    }

    /**
     * getHeight and getWidth return the sizes computed in the constructor, so callers placing the
     * popup get them before it is shown.
     */
    @Override
    public int getHeight() {
        return mHeight;
    }

    @Override
    public int getWidth() {
        return mWidth;
    }

    /**
     * The tapped entry is read before the listener check, so both paths use it; the listener
     * receives this popup along with the entry.
     */
    @OnItemClick(R.id.lv)
    void onMenuItemClick(AdapterView<?> parent, View view, int position, long id){
        try{
            LiveMoreMenu menu = mAdapter.getItem(position);
            if(mListener != null)
                mListener.onLiveMoreMenuClick(this, menu);
            else
                AppUtil.showToast(mContext, menu.text);
        }catch (Exception ex){
            ex.printStackTrace();
            AppUtil.showExceptionMsg(mContext,ex);
        }
    }

    /**
     * Row holder that looks up its views with findViewById and keeps the bound menu in mMenu.
     */
    class MenuVH extends QuickAdapter.ViewHolder{
        View mView;
        ImageView ivIcon;
        TextView tvName;

        LiveMoreMenu mMenu;

        public MenuVH(View itemView) {
            super(itemView);
            mView = itemView;
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
        }

        public void bindValue(LiveMoreMenu menu){
            mMenu = menu;
            ivIcon.setImageResource(menu.drawableId);
            tvName.setText(menu.text);
        }
    }

    /**
     * Each row is a MenuVH created in onCreateViewHolder and filled from the menu at its position
     * in onBindViewHolder.
     */
    class MenuAdapter extends QuickAdapter<LiveMoreMenu,MenuVH>{

        public MenuAdapter(Context context) {
            super(context);
        }

        public MenuAdapter(Context context, List<LiveMoreMenu> datas) {
            super(context, datas);
        }

        @Override
        public MenuVH onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MenuVH(LayoutInflater.from(mContext).inflate(R.layout.holder_live_pop_more_menu_item, null));
        }

        @Override
        public void onBindViewHolder(MenuVH holder, int position) {
            holder.bindValue(getItem(position));
        }
    }

    public interface OnLiveMoreMenuClickListener{
        void onLiveMoreMenuClick(LiveMoreMenuPopwin pop, LiveMoreMenu menu);
    }
}

/*
 * Presents one or two non-cyclic wheel pickers in a full-screen popup and returns the chosen
 * strings through LiveCommentSendClick when the commit button is pressed. The constructors copy
 * the caller's arrays into oneList and twoList before foundPopup builds the wheels. The second
 * wheel is hidden when the second list is empty. On commit, the current wheel positions are mapped
 * back to the lists. The popup dismisses only through the outer layout or the close button, so the
 * callback decides whether to close after a selection.
 */
package com.garvorix.zhangqiu.view.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.constraint.ConstraintLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.adapter.TextPopupAdapter2;

import java.util.ArrayList;
import java.util.List;

public class OneSelPopup extends PopupWindow implements View.OnClickListener{

    
    /**
     * These lists back the two wheels. The index each wheel reports points into its list.
     */
    private List<String> oneList = new ArrayList<>();
    private List<String> twoList = new ArrayList<>();
    private ConstraintLayout dymic_item_popup_cancel_cl;
    private ImageButton popup_cha;
    private Button popup_comit_btn;
    private TextView popup_til_tv;
    private WheelView one_wheel;
    private WheelView two_wheel;

    TextPopupAdapter2 adapter ;
    private View contentView;
    private LiveCommentSendClick sendClick;
    private Context context;

    /**
     * Single-wheel form: twoList stays empty, so the second wheel is hidden and commit reports an
     * empty string as the second value. A null array throws NullPointerException in the copy loop.
     */
    public OneSelPopup(Context context, LiveCommentSendClick sendClick, String[] oneArr) {
        super(context);
        this.context = context;
        this.sendClick = sendClick;
        for(String s :oneArr){
            oneList.add(s);
        }
        foundPopup();
    }

    /**
     * Two-wheel form: both arrays are copied element by element before foundPopup reads the lists.
     * The two wheels choose independently, with no link between their items.
     */
    public OneSelPopup(Context context, LiveCommentSendClick sendClick, String[] oneArr, String[] twoArr) {
        super(context);
        this.context = context;
        this.sendClick = sendClick;
        for(String s :oneArr){
            oneList.add(s);
        }
        for(String s :twoArr){
            twoList.add(s);
        }
        foundPopup();
    }

    private void foundPopup() {
        contentView = View.inflate (context, R.layout.popup_one_sel, null);
        dymic_item_popup_cancel_cl = contentView.findViewById (R.id.dymic_item_popup_cancel_cl);
        popup_til_tv = contentView.findViewById (R.id.popup_til_tv);
        popup_comit_btn = contentView.findViewById (R.id.popup_comit_btn);
        one_wheel = contentView.findViewById(R.id.one_wheel);
        two_wheel = contentView.findViewById(R.id.two_wheel);
        popup_cha = contentView.findViewById (R.id.popup_cha);
        setContentView (contentView);
        setWidth (LayoutParams.MATCH_PARENT);
        setHeight (LayoutParams.MATCH_PARENT);
        setFocusable (true);
        setOutsideTouchable (true);
        setBackgroundDrawable(new BitmapDrawable());
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dymic_item_popup_cancel_cl.setOnClickListener (this);
        popup_cha.setOnClickListener (this);
        popup_comit_btn.setOnClickListener (this);

        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

        // Non-cyclic wheels stop at the first and last entries instead of wrapping around.
        one_wheel.setCyclic(false);
        two_wheel.setCyclic(false);
        one_wheel.setAdapter(new ArrayWheelAdapter<String>(oneList));
        two_wheel.setAdapter(new ArrayWheelAdapter<String>(twoList));

        // An empty second array passed to the two-array constructor also hides the wheel, just
        // like the single-array form.
        if(twoList.size()>0) {
            two_wheel.setVisibility(View.VISIBLE);
        }else{
            two_wheel.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        	case R.id.dymic_item_popup_cancel_cl:
            case R.id.popup_cha:
			    dismiss();
				break;
            case R.id.popup_comit_btn:
                // getCurrentItem indexes oneList directly, so oneArr must be non-empty or commit
                // throws IndexOutOfBoundsException. For example, with oneArr {"A","B","C"} and the
                // wheel on its second row, "B" is sent.
                String one = oneList.get(one_wheel.getCurrentItem());
                String two = "";
                if(twoList.size()>0) {
                    two = twoList.get(two_wheel.getCurrentItem());
                }
                // The popup stays open after commit. The callback receives the popup and can
                // dismiss it.
                sendClick.onSendClick(this, one, two);
                break;
            default:
        	break;
        }
    }

    /**
     * popup_til_tv is looked up in foundPopup, so the title can only be set after construction.
     */
    public void setTitle(String title){
        popup_til_tv.setText(title);
    }

    public interface LiveCommentSendClick{
        void onSendClick(OneSelPopup popup, String one, String two);
    }

    public void showReveal(){
        if(contentView == null){
            Toast.makeText (context, "创建失败", Toast.LENGTH_SHORT).show ();
            return;
        }
        showAtLocation (contentView, Gravity.BOTTOM, 0, 0);
    }

    public String getName(int index){
        return adapter.getData().get(index);
    }

    public int getSize(){
        if(adapter.getData() != null){
            return adapter.getData().size();
        }
        return 0;
    }
}

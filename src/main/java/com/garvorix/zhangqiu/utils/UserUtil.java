/*
 * Maps role codes to image resources and labels, and keeps a like flag and count in step with the
 * like icon's layout. Each role lookup takes a code "1" to "5" (an int for the label), turns it
 * into an index into one of the static resource tables, and falls back to the first entry for
 * blank or unknown codes. The background and change tables hold two groups of five, and the type
 * argument picks the group. flipZan updates a DymicVo's like state and count, and setZanLp sizes
 * and pads the like ImageView from that state, so calling flipZan before setZanLp makes the view
 * show the new state.
 */
package com.garvorix.zhangqiu.utils;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.widget.ImageView;

import com.linling.mylibrary.utils.StringUtils;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.model.response.DymicVo;

/**
 * Holds only static tables and static methods, with no instance state.
 */
public class UserUtil {

    /**
     * Five image resources at indices 0 to 4; getUserRoles maps code "1" to index 0 and so on up
     * to "5" at index 4, and index 0 is also the fallback.
     */
    private static int[] imgArr = {
            R.mipmap.jin,R.mipmap.mu,R.mipmap.shui,R.mipmap.huo,R.mipmap.tu
    };
    /**
     * All five entries name the same drawable, so getUserZanDraw returns zan_jin_anim for any
     * code; the five slots keep the same indexing as imgArr.
     */
    private static int[] zanDraw = {
            R.drawable.zan_jin_anim,R.drawable.zan_jin_anim,R.drawable.zan_jin_anim, R.drawable.zan_jin_anim,R.drawable.zan_jin_anim
    };
    /**
     * Labels read by getUserRolesStr, which shifts its int argument down by one, so 1 picks the
     * first label and 5 the last.
     */
    private static String[] roleStr = {
            "金","木","水","火","土"
    };
    /**
     * Ten entries in two groups of five: indices 0 to 4 serve type "1" and indices 5 to 9 serve
     * any other type. Each group is ordered like imgArr, so value "n" lands on n-1 or n+4.
     */
    private static int[] imgRoluBgArr = {
            R.mipmap.man_jin, R.mipmap.man_mu, R.mipmap.man_shui, R.mipmap.man_huo, R.mipmap.man_tu,
            R.mipmap.woman_jin, R.mipmap.woman_mu, R.mipmap.woman_shui, R.mipmap.woman_huo, R.mipmap.woman_tu
    };
    /**
     * Same two-group layout as imgRoluBgArr, read by getMyRoluChangeArr with the same type and
     * value rules.
     */
    private static int[] imgRoluChangeArr = {
            R.mipmap.man_chge_jin, R.mipmap.man_chge_mu, R.mipmap.man_chge_shui, R.mipmap.man_chge_huo, R.mipmap.man_chge_tu,
            R.mipmap.woman_chge_jin, R.mipmap.woman_chge_mu, R.mipmap.woman_chge_shui, R.mipmap.woman_chge_huo, R.mipmap.woman_chge_tu
    };

    /**
     * Returns the imgArr entry for codes "1" to "5"; a blank code or any other string returns
     * imgArr[0]. For example "4" sets index 3 and returns imgArr[3].
     */
    public static int getUserRoles(String userRole){
        int roles = UserUtil.imgArr[0];
        // A blank code returns the default here, so the switches below only see non-blank strings.
        if(StringUtils.isBlank(userRole)){
            return roles;
        }else{

            // -1 marks a code that matched no case; it also matches no case in the second switch,
            // so roles keeps the imgArr[0] default.
            int index = -1;

            // Matching is exact string equality, so values such as " 1" or "01" fall through to
            // the default.
            switch (userRole) {
                case "1":
                    index = 0;
                    break;
                case "2":
                    index = 1;
                    break;
                case "3":
                    index = 2;
                    break;
                case "4":
                    index = 3;
                    break;
                case "5":
                    index = 4;
                    break;
            }


            switch (index) {
                case 0:
                    roles = UserUtil.imgArr[0];
                    break;
                case 1:
                    roles = UserUtil.imgArr[1];
                    break;
                case 2:
                    roles = UserUtil.imgArr[2];
                    break;
                case 3:
                    roles = UserUtil.imgArr[3];
                    break;
                case 4:
                    roles = UserUtil.imgArr[4];
                    break;
            }
        }

        return roles;

    }

    /**
     * Parses the code as getUserRoles does but reads zanDraw; every zanDraw entry is the same, so
     * the result does not depend on the code.
     */
    public static int getUserZanDraw(String userRole){
        int roles = UserUtil.zanDraw[0];
        if(StringUtils.isBlank(userRole)){
            return roles;
        }else{

            int index = -1;

            switch (userRole) {
                case "1":
                    index = 0;
                    break;
                case "2":
                    index = 1;
                    break;
                case "3":
                    index = 2;
                    break;
                case "4":
                    index = 3;
                    break;
                case "5":
                    index = 4;
                    break;
            }


            switch (index) {
                case 0:
                    roles = UserUtil.zanDraw[0];
                    break;
                case 1:
                    roles = UserUtil.zanDraw[1];
                    break;
                case 2:
                    roles = UserUtil.zanDraw[2];
                    break;
                case 3:
                    roles = UserUtil.zanDraw[3];
                    break;
                case 4:
                    roles = UserUtil.zanDraw[4];
                    break;
            }
        }

        return roles;

    }

    /**
     * Takes an int rather than a string: 0 and 1 both give roleStr[0], 2 to 5 give roleStr[1] to
     * roleStr[4], and any other value keeps roleStr[0]. For example 3 returns roleStr[2], 水.
     */
    public static String getUserRolesStr(int role){
        String roles = roleStr[0];
        switch (role) {
            case 0:
                roles = roleStr[0];
                break;
            case 1:
                roles = roleStr[0];
                break;
            case 2:
                roles = roleStr[1];
                break;
            case 3:
                roles = roleStr[2];
                break;
            case 4:
                roles = roleStr[3];
                break;
            case 5:
                roles = roleStr[4];
                break;
        }


        return roles;

    }

    /**
     * Picks from imgRoluBgArr by type and value: type "1" reads the first group, any other type
     * the second, and value "1" to "5" chooses the position. For example type "2" with value "3"
     * sets index 2 and returns imgRoluBgArr[7].
     */
    public static int getMyRoluBgArr(String type, String value){
        int roles = UserUtil.imgRoluBgArr[0];
        // A blank value returns imgRoluBgArr[0] whatever the type. An unmatched value returns the
        // same entry, even on the second-group path.
        if(StringUtils.isBlank(value)){
            return roles;
        }else{

            int index = -1;

            // type is only read once value is non-blank, and it must then be non-null because
            // equals is called on it.
            if (type.equals("1")) {
                switch (value) {
                    case "1":
                        index = 0;
                        break;
                    case "2":
                        index = 1;
                        break;
                    case "3":
                        index = 2;
                        break;
                    case "4":
                        index = 3;
                        break;
                    case "5":
                        index = 4;
                        break;
                }


                switch (index) {
                    case 0:
                        roles = UserUtil.imgRoluBgArr[0];
                        break;
                    case 1:
                        roles = UserUtil.imgRoluBgArr[1];
                        break;
                    case 2:
                        roles = UserUtil.imgRoluBgArr[2];
                        break;
                    case 3:
                        roles = UserUtil.imgRoluBgArr[3];
                        break;
                    case 4:
                        roles = UserUtil.imgRoluBgArr[4];
                        break;
                }
            } else {
                switch (value) {
                    case "1":
                        index = 0;
                        break;
                    case "2":
                        index = 1;
                        break;
                    case "3":
                        index = 2;
                        break;
                    case "4":
                        index = 3;
                        break;
                    case "5":
                        index = 4;
                        break;
                }


                // Adds 5 to the parsed index to reach the second group of the table.
                switch (index) {
                    case 0:
                        roles = UserUtil.imgRoluBgArr[5];
                        break;
                    case 1:
                        roles = UserUtil.imgRoluBgArr[6];
                        break;
                    case 2:
                        roles = UserUtil.imgRoluBgArr[7];
                        break;
                    case 3:
                        roles = UserUtil.imgRoluBgArr[8];
                        break;
                    case 4:
                        roles = UserUtil.imgRoluBgArr[9];
                        break;
                }
            }


        }

        return roles;
    }


    /**
     * Applies the same type and value rules as getMyRoluBgArr to imgRoluChangeArr; blank or
     * unmatched values return imgRoluChangeArr[0].
     */
    public static int getMyRoluChangeArr(String type, String value){
        int roles = UserUtil.imgRoluChangeArr[0];
        if(StringUtils.isBlank(value)){
            return roles;
        }else{

            int index = -1;

            if (type.equals("1")) {
                switch (value) {
                    case "1":
                        index = 0;
                        break;
                    case "2":
                        index = 1;
                        break;
                    case "3":
                        index = 2;
                        break;
                    case "4":
                        index = 3;
                        break;
                    case "5":
                        index = 4;
                        break;
                }


                switch (index) {
                    case 0:
                        roles = UserUtil.imgRoluChangeArr[0];
                        break;
                    case 1:
                        roles = UserUtil.imgRoluChangeArr[1];
                        break;
                    case 2:
                        roles = UserUtil.imgRoluChangeArr[2];
                        break;
                    case 3:
                        roles = UserUtil.imgRoluChangeArr[3];
                        break;
                    case 4:
                        roles = UserUtil.imgRoluChangeArr[4];
                        break;
                }
            } else {
                switch (value) {
                    case "1":
                        index = 0;
                        break;
                    case "2":
                        index = 1;
                        break;
                    case "3":
                        index = 2;
                        break;
                    case "4":
                        index = 3;
                        break;
                    case "5":
                        index = 4;
                        break;
                }


                // Second group: the index plus 5, so value "1" gives imgRoluChangeArr[5].
                switch (index) {
                    case 0:
                        roles = UserUtil.imgRoluChangeArr[5];
                        break;
                    case 1:
                        roles = UserUtil.imgRoluChangeArr[6];
                        break;
                    case 2:
                        roles = UserUtil.imgRoluChangeArr[7];
                        break;
                    case 3:
                        roles = UserUtil.imgRoluChangeArr[8];
                        break;
                    case 4:
                        roles = UserUtil.imgRoluChangeArr[9];
                        break;
                }
            }


        }

        return roles;
    }

    /** Gives a like or takes it back: flips isZan and moves zanCount with it. */
    public static void flipZan(DymicVo dymicVo) {
        // Only isZan == 1 counts as liked; any other value is treated as unliked and becomes 1.
        // For example isZan 1 with zanCount 5 leaves zanCount 4 and isZan 0, and a second call
        // restores both.
        if (dymicVo.getIsZan() == 1) {
            dymicVo.setZanCount(dymicVo.getZanCount() - 1);
            dymicVo.setIsZan(0);
        } else {
            dymicVo.setZanCount(dymicVo.getZanCount() + 1);
            dymicVo.setIsZan(1);
        }
    }

    /**
     * Sizes the like icon from dymicVo's isZan. Both branches set the same height x120 and width
     * x76 from dimension resources, and only the padding differs. With isZan 0 the padding is x22
     * left and right and x44 top and bottom, which shrinks the area the image draws in; any other
     * isZan clears the padding.
     */
    public static void setZanLp(Context mContext, ImageView zanIv, DymicVo dymicVo) {
        if (dymicVo.getIsZan() == 0) {
            // The cast requires the view's parent to be a ConstraintLayout; otherwise it throws
            // ClassCastException.
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) zanIv.getLayoutParams();
            lp.height = mContext.getResources().getDimensionPixelSize(R.dimen.x120);
            lp.width = mContext.getResources().getDimensionPixelSize(R.dimen.x76);
            int p = mContext.getResources().getDimensionPixelSize(R.dimen.x22);
            int p1 = mContext.getResources().getDimensionPixelSize(R.dimen.x44);
            zanIv.setPadding(p, p1, p, p1);
            // Setting the params back applies the changed width and height to the view.
            zanIv.setLayoutParams(lp);
        } else {
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) zanIv.getLayoutParams();
            lp.height = mContext.getResources().getDimensionPixelSize(R.dimen.x120);
            lp.width = mContext.getResources().getDimensionPixelSize(R.dimen.x76);
            zanIv.setPadding(0, 0, 0, 0);
            zanIv.setLayoutParams(lp);
        }
    }
    /**
     * Overload for callers that have only the flag: it wraps isZan in a new DymicVo, and this path
     * reads no other field of that object.
     */
    public static void setZanLp(Context mContext, ImageView zanIv, int isZan) {
        DymicVo dymicVo = new DymicVo();
        dymicVo.setIsZan(isZan);
        setZanLp(mContext, zanIv, dymicVo);
    }
}

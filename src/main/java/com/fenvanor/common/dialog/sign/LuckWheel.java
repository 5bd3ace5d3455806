/*
 * Moves a highlight around the outer ring of a grid, like a lottery wheel. buildPositions lists
 * the ring's grid indices clockwise from the top-left corner. The constructor then pairs the i-th
 * item with the i-th ring cell. startLuck animates a counter, and each new step mod the ring size
 * selects a cell and clears the previous one through ItemSelectListener. When the animation ends
 * it records the stop index and tells LuckStopListener. rowCount and columnCount are static,
 * shared by every wheel and by the adapter.
 */
package com.fenvanor.common.dialog.sign;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class LuckWheel<T> {
    // 行数
    public static int rowCount = 4;
    // 列数
    public static int columnCount = 3;
    List<T> items;
    private List<Integer> positions = new ArrayList<>();
    private ItemSelectListener selectListener;

    /**
     * Keyed by grid index. Only ring cells are present, so containsKey tells prize cells from
     * inner cells.
     */
    public Map<Integer, T> itemsByPosition = new HashMap<>();
    private boolean idle = true;

    private int luckNum = 3;
    private int laps = 3;
    /**
     * This is the value the next spin starts counting from. It becomes luckNum when a spin ends.
     */
    private int startPosition = 0;

    /**
     * This is an index into positions, not a grid index. -1 means nothing has been selected yet.
     */
    private int currentPosition = -1;
    private LuckStopListener luckStopListener;

    public LuckWheel(List<T> items, ItemSelectListener selectListener) {
        this.items = items;
        this.selectListener = selectListener;
        // positions must be filled before the mapping below, which walks it.
        buildPositions();
        mapItemsToPositions();
    }

    private void mapItemsToPositions() {
        // 填充itemsByPosition
        for (int i = 0; i < positions.size(); i++) {
            // Needs at least as many items as ring cells: a 4 × 4 grid has 12 ring cells, so 12
            // items. Fewer items throws IndexOutOfBoundsException.
            itemsByPosition.put(positions.get(i), items.get(i));
        }
    }

    private void selectPosition(int index) {
        // The animator reports the same integer over many frames, so repeated values return early
        // and no callback fires.
        if (currentPosition == index) {
            // 如果想要选择的位置和当前选择的位置相同
            // 则直接返回，不做任何改变
            return;
        }
        // 从positions列表中找到指定index位置的真正的position索引
        if (currentPosition != -1) {
            int currentCorrectPos = positions.get(currentPosition);
            // 将之前选中的View取消选中状态
            selectListener.onItemSelectChanged(currentCorrectPos, false);
        }

        // 将指定位置的View设置为选中状态
        int correctPosition = positions.get(index);
        currentPosition = index;
        selectListener.onItemSelectChanged(correctPosition, true);
    }

    /**
     * Worked example with rowCount 4 and columnCount 3. Top: 0,1,2. Right column: 5,8,11. Bottom:
     * 10,9. Left: 6,3. That makes 10 cells clockwise. With 4 × 4 the ring has 12 cells.
     */
    public void buildPositions() {
        positions.clear();
        // 第一步，从左到右填充第一行位置
        for (int i = 0; i < columnCount; i++) {
            positions.add(i);
        }
        // 第二步，从上到下填充最右边一列位置
        for (int i = 1; i < rowCount; i++) {
            positions.add(columnCount * i + columnCount - 1);
        }
        // 第三步，从右向左填充最后一行位置
        for (int i = 1; i < columnCount; i++) {
            positions.add(columnCount * rowCount - 1 - i);
        }
        // 第四步，从下到上填充第一列
        for (int i = rowCount - 1 - 1; i > 0; i--) {
            positions.add(columnCount * i);
        }
        Log.i("luckPosition",""+positions.toString());
    }

    public void setLuckStopListener(LuckStopListener luckStopListener) {
        this.luckStopListener = luckStopListener;
    }
    public void startLuck(Context context,int pLuckNum) {
        // While a spin is running, idle is false and further calls do nothing.
        if (!idle) {
            return;
        }
        Random random=new Random();
        luckNum=pLuckNum;
        Log.i("mLuckNum==",""+luckNum);
        // 抽奖动画
        ValueAnimator animator = ValueAnimator
                .ofInt(startPosition, itemsByPosition.size() * laps + luckNum)
                .setDuration(3000);

        // The counter runs from startPosition to size·laps+luckNum. With 12 cells, 3 laps and
        // luckNum 5 it runs 0..41, and 41 % 12 = 5, so the spin stops on ring index luckNum when
        // luckNum is below the ring size. The Bezier easing speeds the highlight up and then slows
        // it into the stop.
        animator.setInterpolator(new CubicBezierInterpolator(0.3f,0.23f,.2f,0.9f));

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                int position = (int) animator.getAnimatedValue();
                Log.i("ValueAnimator==",""+animator.getAnimatedValue());
                // The modulo turns the growing counter into an index on the ring.
                selectPosition(position % itemsByPosition.size());
                idle=false;
            }
        });

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                idle=true;
                // The next spin starts from the cell this one stopped on.
                startPosition=luckNum;
                if (luckStopListener!=null){
                    // position is the ring index, which is also the index into items. It is not a
                    // grid index.
                    luckStopListener.onLuckStopped(luckNum,"mStartLuckPosition=="+startPosition);
                }
            }
        });

        animator.start();


    }


    // 选择项的监听
    public interface ItemSelectListener {
        /**
         * correctPosition is the grid (adapter) position of the cell.
         */
        void onItemSelectChanged(int correctPosition, boolean isSelect);
    }

    public interface LuckStopListener {
        void onLuckStopped(int position, String message);
    }


}

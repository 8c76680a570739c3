/*
 * Turns raw touches on a RecyclerView into item tap and long-press callbacks, passing the touched
 * child view and its adapter position. Each intercepted event goes through a GestureDetector. A
 * tap is reported from onInterceptTouchEvent once the detector confirms the single-tap-up. A long
 * press is reported from inside the detector's own callback.
 */
package com.lanlenor.pencilsketchart;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class RecyclerItemClickListener
implements RecyclerView.OnItemTouchListener {
    private OnItemClickListener listener;
    private GestureDetector gestureDetector;

    public RecyclerItemClickListener(Context context, final RecyclerView recyclerView, OnItemClickListener onItemClickListener) {
        this.listener = onItemClickListener;
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener(){

            @Override
            public boolean onSingleTapUp(MotionEvent motionEvent) {
                // Returning true makes gestureDetector.onTouchEvent report true for the up event
                // of a tap, and onInterceptTouchEvent takes that as the signal to fire
                // onItemClick.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent motionEvent) {
                View view = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
                if (view != null && RecyclerItemClickListener.this.listener != null) {
                    // The position passed on may be RecyclerView.NO_POSITION (-1) when the view
                    // currently has no adapter position.
                    RecyclerItemClickListener.this.listener.onItemLongClick(view, recyclerView.getChildAdapterPosition(view));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        View view = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
        // Because of short-circuiting, the detector only sees events that land over a child while
        // a listener is set, so a gesture begun over empty space is never tracked.
        if (view != null && this.listener != null && this.gestureDetector.onTouchEvent(motionEvent)) {
            this.listener.onItemClick(view, recyclerView.getChildAdapterPosition(view));
        }
        // Always false, so the RecyclerView keeps the event stream for scrolling and never routes
        // events to onTouchEvent below.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean bl) {
    }

    public static interface OnItemClickListener {
        public void onItemClick(View view, int position);

        public void onItemLongClick(View view, int position);
    }

}

/*
 * Routes taps on RecyclerView rows to one callback by giving each child a click handler when it is
 * attached and clearing that handler when it is detached.
 */
package com.selteren.lowcarbdiet.utils

import android.support.v7.widget.RecyclerView
import android.view.View

interface OnItemClickListener {
    fun onItemClicked(position: Int, view: View)
}

/**
 * Reports a tap on any row with the row's adapter position and view.
 */
fun RecyclerView.addOnItemClickListener(onClickListener: OnItemClickListener) {
    addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
        override fun onChildViewAttachedToWindow(view: View) {
            // The position is looked up at tap time, so it can be RecyclerView.NO_POSITION (-1)
            // for a row no longer bound to the adapter.
            view.setOnClickListener { onClickListener.onItemClicked(getChildAdapterPosition(view), view) }
        }

        override fun onChildViewDetachedFromWindow(view: View) {
            view.setOnClickListener(null)
        }
    })
}

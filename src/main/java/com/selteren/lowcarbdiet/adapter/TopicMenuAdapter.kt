/*
 * Feeds a RecyclerView with topic rows. onAddData replaces the adapter's own list and redraws
 * every row, onCreateViewHolder inflates a row layout, and onBindViewHolder fills that row's image
 * and name from the Topic at the same position. The row count always equals the size of the held
 * list.
 */
package com.selteren.lowcarbdiet.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.selteren.lowcarbdiet.R
import com.selteren.lowcarbdiet.model.Topic

class TopicMenuAdapter(private val mContext: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val mTopicList: MutableList<Topic> = ArrayList()

    /**
     * Both branches leave the list holding exactly the given topics in order; later changes to the
     * caller's list are not seen until this is called again.
     */
    fun onAddData(topicList: List<Topic>) {
        if (!mTopicList.isEmpty()) {
            mTopicList.clear()
            mTopicList.addAll(topicList)
        } else {
            mTopicList.addAll(topicList)

        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(mContext).inflate(R.layout.layout_topic_row, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates this ViewHolder type.
        val viewHolder = holder as ViewHolder
        val topicData = mTopicList[position]
        viewHolder.topicImage.setImageResource(topicData.topicImage)
        viewHolder.tvTopicName.text = topicData.topicName
    }

    override fun getItemCount(): Int {
        return mTopicList.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val topicImage: ImageView = itemView.findViewById(R.id.topicImage)
        val tvTopicName: TextView = itemView.findViewById(R.id.topicName)

    }
}

/*
 * Data for one topic row, Serializable so it can travel as an intent extra.
 */
package com.selteren.lowcarbdiet.model

import java.io.Serializable

class Topic(val topicImage:Int,val topicName:String, val position:Int) : Serializable

package com.online.aiyi.aiyiart.fragment

/**
 * Key name for a room id, declared at file level for shared use.
 */
const val RoomID = "roomId"

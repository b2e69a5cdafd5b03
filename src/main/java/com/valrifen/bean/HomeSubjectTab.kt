package com.valrifen.bean

import com.google.gson.annotations.SerializedName

//主题，标签tab
data class HomeSubjectTab(@SerializedName("strategyCategoryList") var subjectTabList: List<HomeSubjectTabItem>?) {
}

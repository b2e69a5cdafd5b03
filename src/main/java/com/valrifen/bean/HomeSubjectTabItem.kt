package com.valrifen.bean

//主题，标签tab
data class HomeSubjectTabItem(var id: String?, var name: String?, var type: String?) {

}

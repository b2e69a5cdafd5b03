/*
 * Reports store-related analytics events by turning string maps into JSON for
 * AppTracker.trackWithProps. trackStore and the id/name helpers build a map and pass it to
 * trackWithParams, which drops null values.
 */
package app.analytics

import org.json.JSONObject

object StoreTrackUtil {

    /**根据传入的事件key埋点，跳过key或value为空的参数*/
    fun trackWithParams(event: String?, eventParams: Map<String, String?>?){
        // A null event key sends nothing.
        if(event==null) return
        val json = JSONObject()
        eventParams?.entries?.forEach {
            val key = it.key
            val value = it.value
            // Null values are skipped, so a map with "id" to null sends no id property at all.
            if(key!=null && value!=null) json.put(key, value)
        }
        AppTracker.trackWithProps(event, json)
    }

    /**
     * 上报storetype、id，以及搜索流程的sptype、spid、sid
     *
     * @param flowData 搜索流程数据，可为空
     * @param activeEvent 当前埋点事件key
     */
    fun trackStore(activeEvent: String?, activeStoreType: String?, activeId: String?, flowData: BaseFlowData? = null){
        val map = mutableMapOf(
                "storetype" to activeStoreType,
                "id" to activeId
        )
        // With flow data, missing search fields are sent as empty strings, while a null storetype
        // or id is dropped. The flow data is also passed to AppTracker.checkSearchParams with true
        // before the event is sent.
        flowData?.also {
            map["sptype"] = it.spType ?: ""
            map["spid"] = it.spId ?: ""
            map["sid"] = it.sId ?: ""
            AppTracker.checkSearchParams(it, true)
        }
        trackWithParams(activeEvent, map)
    }

    /**
     * 上报id和name
     */
    fun trackIdAndName(event: String?, id:String?, name:String?){
        trackWithParams(event, mapOf(
                Pair("id", id),
                Pair("name", name)
        ))
    }

    /** 上报id和name*/
    fun trackIdAndNameTwo(event: String?, id: String?, name: String?) {
        // Sends the same payload as trackIdAndName.
        trackWithParams(event, mapOf(
            Pair("id", id),
            Pair("name", name)
        ))
    }

}

/*
 * Builds analytics events from an ActionInfo and sends them through AppTracker.trackWithProps.
 * Every public helper funnels into trackWithConfig. It creates an ActionInfo, lets an optional
 * config lambda fill fields such as id or skuId, sets the fixed fields, and calls sendEvent.
 * sendEvent copies each non-null field into a JSON property.
 */
package app.analytics

import org.json.JSONObject

object EventTracker {

    /**
     * A null event does nothing, and any exception raised while building or sending is printed and
     * not rethrown.
     */
    fun sendEvent(e: ActionInfo?) {
        if (e != null) {
            try {
                val json = JSONObject()
                if (e.action != null)
                    json.put("action", e.action)
                if (e.offset != null)
                    json.put("offset", e.offset)
                if (e.imageUrl != null)
                    json.put("image_url", e.imageUrl)
                if (e.text != null)
                    json.put("text", e.text)
                if (e.id != null)
                    json.put("id", e.id)
                if (e.skuId != null)
                    json.put("sku_id", e.skuId)
                // Extra entries are written after the fixed keys, so an extra entry named "text"
                // replaces the value taken from e.text.
                if (e.extra != null)
                    e.extra?.entries?.forEach {
                        json.put(it.key, it.value)
                    }
                // Without an actionKey the JSON is built but nothing is sent.
                e.actionKey?.let {
                    AppTracker.trackWithProps(it, json)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun trackWithConfig(actionKey: String?, action: String?, offset: String? = null, text: String? = null, imageUrl: String? = null, config: ((ActionInfo) -> Unit)? = null) {
        val e = createEvent()
        // config runs before the fixed fields are assigned. Anything it sets on actionKey, action,
        // offset, text or imageUrl is overwritten by these parameters, even when they are null, so
        // config only matters for other fields.
        config?.invoke(e)
        e.actionKey = actionKey
        e.action = action
        e.offset = offset
        e.text = text
        e.imageUrl = imageUrl
        sendEvent(e)
    }

    fun createEvent(): ActionInfo {
        return ActionInfo()
    }

    /**
     * Sends the event with no action property.
     */
    fun trackBasic(actionKey: String?, offset: String?, text: String?) {
        trackWithConfig(actionKey, null, offset, text)
    }

    /**
     * 添加点击事件上报，附带id
     */
    fun trackAction(actionKey: String?, action: String?, offset: String?, text: String?, id:String?) {
        trackWithConfig(actionKey, action, offset, text,config = {
            it.id=id
        })
    }

    /**
     * 添加点击事件上报，附带id
     */
    fun trackOffset(actionKey: String?, action: String?, offset: String?, text: String?,  id:String?) {
        trackWithConfig(actionKey, action, offset, text, config = {
            it.id=id
        })
    }

    /**
     * 添加点击埋点上报
     */
    fun trackSimple(actionKey: String?, action: String?, text: String?) {
        // Offset and imageUrl stay null, so only actionKey, action and text can be sent.
        trackWithConfig(actionKey, action, text = text)
    }

    /**
     * 添加事件上报，附带skuId
     */
    fun trackCustomData(actionKey: String?, action: String?, offset: String?, text: String?,  skuId:String?) {
        trackWithConfig(actionKey, action, offset, text, config = {
            it.skuId=skuId
        })
    }

    /**
     * 添加事件上报，附带skuId
     */
    fun trackImage(actionKey: String?, action: String?, offset: String?, text: String?,  skuId:String?) {
        trackWithConfig(actionKey, action, offset, text, config = {
            it.skuId=skuId
        })
    }
}

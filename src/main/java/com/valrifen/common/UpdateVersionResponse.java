/*
 * Binds the generic BaseResponse to UpdateVersionBean as its payload type and adds no members.
 */
package com.valrifen.common;

import com.valrifen.bean.UpdateVersionBean;

class UpdateVersionResponse extends BaseResponse<UpdateVersionBean>{
}

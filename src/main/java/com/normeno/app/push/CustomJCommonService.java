/*
 * Extends the JPush JCommonService unchanged, inheriting all its behaviour.
 */
package com.normeno.app.push;

import cn.jpush.android.service.JCommonService;

public class CustomJCommonService extends JCommonService {
}

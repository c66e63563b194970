/*
 * Receives the partial PK result first, then the final one, from PkResultModelImpl.
 */
package com.ralridor.susuan.student.pk.presenter;

import com.ralridor.susuan.student.pk.model.bean.PkResult;

public interface OnPkResultListener {
     void setFirstResult(PkResult pkResult);

     void setNotFirstResult(PkResult pkResult);
}

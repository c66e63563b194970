/*
 * Result screen contract: supplies the PK uuid and receives the result through one of two methods.
 */
package com.ralridor.susuan.student.pk.view;

import com.ralridor.susuan.student.pk.model.bean.PkResult;

public interface PkResultView {

    String getPkUuid();

    void setFirstResult(PkResult result);

    void setNotFirstResult(PkResult result);



}

/*
 * Shared between controller and page: each setter replaces the earlier value wholesale, and a
 * failed request calls no setter, so the old value stays. Both fields start null, so a reader
 * should only use them after a successful event for that field.
 */
package com.jh.qgpgoodscomponentnew.model;

import com.jh.framework.base.IBaseModel;
import com.jh.qgpgoodscomponentnew.dto.EvaluationDetailsResDto;
import com.jh.qgpgoodscomponentnew.dto.EvaluationStatisDto;

/**
 * The last statistics and the last page of evaluations the controller received.
 */
public class QGPGoodsPingjiaModel implements IBaseModel {
    private EvaluationStatisDto evaluationStatisDto;
    private EvaluationDetailsResDto evaluationDetailsResDto;

    public EvaluationStatisDto getEvaluationStatisDto() {
        return evaluationStatisDto;
    }

    public void setEvaluationStatisDto(EvaluationStatisDto evaluationStatisDto) {
        this.evaluationStatisDto = evaluationStatisDto;
    }

    public EvaluationDetailsResDto getEvaluationDetailsResDto() {
        return evaluationDetailsResDto;
    }

    public void setEvaluationDetailsResDto(EvaluationDetailsResDto evaluationDetailsResDto) {
        this.evaluationDetailsResDto = evaluationDetailsResDto;
    }
}

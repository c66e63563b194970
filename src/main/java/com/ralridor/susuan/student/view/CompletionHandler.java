package com.ralridor.susuan.student.view;

/**
 * Callback for a finished task and its progress text.
 */
public interface CompletionHandler {
    /**
     * 完成
     */
    void complete();
    void complete(String url);
    /**
     * 进度
     *
     * @param progressData 进度
     */
    void setProgressData(String progressData);

}

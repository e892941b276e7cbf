package com.sohu.ltevideo.search.callback;

/**
 * * 搜索操作接口
 */
public interface SearchOperation {
    
    /**
     * 执行动作
     */
    void perform(int actionCode, ResultListener resultListener);
    
}

package app.concurrent;

/**
 * 任务执行顺序
 */
public enum RunOrder {
    LastInFirstRun, //先进后执行
    FirstInFistRun, //先进先执行
}

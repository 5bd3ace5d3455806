/*
 * Holds one lazily created ThreadPool sized from the CPU count.
 */
package com.fenvanor.base.thread;

public class ThreadPools {

    private static ThreadPool threadPool;

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * For example, 8 CPUs give a core of max(2, min(7, 4)) = 4 and a maximum of 17; 2 CPUs give a
     * core of 2 and a maximum of 5.
     */
    private static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4)); // 核心线程数
    private static final int BASE_POOL_SIZE = CORE_POOL_SIZE; // 基本线程数
    private static final int MAX_POOL_SIZE = CPU_COUNT * 2 + 1; // 最大线程数
    private static final int CORE_POOL_SIZE_MINUS_ONE = BASE_POOL_SIZE - 1;
    private static final int DOUBLE_CPU_COUNT = CPU_COUNT * 2;

    public static ThreadPool getExecutor() {
        if (threadPool == null) {
            synchronized (ThreadPools.class) {
                // ThreadPool takes the 30 keep-alive as milliseconds.
                if (threadPool == null)
                    threadPool = new ThreadPool(BASE_POOL_SIZE, MAX_POOL_SIZE, 30);
            }
        }
        return threadPool;
    }

}

/*
 * Suspension frame that stores the result when resumed, sets the sign bit of label while keeping
 * its other bits, and calls the target again with itself.
 */
package unnamed;

/**
 * 继续包装器，用于包装协程挂起点
 */
public final class ContinuationWrapper extends ContinuationFrame {

	/**
	 * 结果对象，调用 resume 方法时传入
	 */
	public Object resultValue;

	public int resultState;

	/**
	 * 需要包含标记某种状态的位
	 */
	public int label;

	public final SuspendTarget target;

	public SuspendTarget owner;

	public ContinuationWrapper(SuspendTarget target, ContinuationFrame continuation) {
		super(continuation);
		this.target = target;
	}

	@Override
	public final Object resume(Object result) {
		this.resultValue = result;
		this.label |= Integer.MIN_VALUE;
		return target.call(this);
	}
}

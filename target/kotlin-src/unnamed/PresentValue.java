package unnamed;

public final class PresentValue extends OptionalValue {
	public final Object reference;

	public PresentValue(Object reference) {
		this.reference = reference;
	}

	@Override
	public final Object get() {
		Object value = this.reference;
		return value;
	}

	@Override
	public final boolean isPresent() {
		return true;
	}

	@Override
	public final boolean equals(Object other) {
		if (other instanceof PresentValue) {
			return this.reference.equals(((PresentValue) other).reference);
		}
		return false;
	}

	@Override
	public final int hashCode() {
		return this.reference.hashCode() + 1502476572;
	}

	@Override
	public final String toString() {
		String valueOf = String.valueOf(this.reference);
		StringBuilder sb = new StringBuilder(valueOf.length() + 13);
		sb.append("Optional.of(");
		sb.append(valueOf);
		sb.append(")");
		return sb.toString();
	}
}

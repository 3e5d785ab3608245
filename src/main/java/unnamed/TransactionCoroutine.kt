/*
 * Runs operation directly on the raw connection, or else inside an IMMEDIATE transaction. Around
 * that transaction, the tracker's lock is synced first and the tracker is refreshed afterwards,
 * each only when no outer transaction is active.
 */
package unnamed

internal suspend fun TransactionScope.transactionCoroutine(operation: ScriptCallback, helper: ScriptConfig, exclusive: Boolean): Any? {
    // Without a transaction the operation runs directly on the raw connection
    if (!exclusive) {
        val db = (this as RawConnectionAccessor).c()
        return operation.invoke(db)
    }

    val mode = TransactionMode.IMMEDIATE
    // Nested calls skip the sync, so it happens once per outermost transaction.
    if (!isInTransaction()) {
        helper.tracker().lock.sync()
    }

    val result = withTransaction(mode, TransactionBlock(null, operation, 1))

    if (!isInTransaction()) {
        helper.tracker().refresh()
    }
    return result
}

/*
 * Worker thread that runs the blocking PriceQuery.use and hands the result to the callback on this
 * same thread.
 */
package unnamed;

final class QueryThread extends Thread {

    final String query;
    final PriceQuery.QueryCallback callback;
    QueryThread(String query, PriceQuery.QueryCallback callback) {
        this.query = query;
        this.callback = callback;
    }

    @Override
    public void run() {
        PriceQuery.QueryResult result = PriceQuery.use(query);
        callback.onFinish(result);
    }
}

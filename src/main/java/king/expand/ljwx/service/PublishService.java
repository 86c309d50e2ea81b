/*
 * Service with no binding: onBind throws UnsupportedOperationException, and starting it runs only
 * the default Service behavior.
 */
package king.expand.ljwx.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PublishService extends Service {


    public PublishService() {
    }

    @Override
    public IBinder onBind(Intent intent) {

        throw new UnsupportedOperationException("Not yet implemented");
    }


}

/*
 * Declares the view and presenter callbacks for deleting wenshu records by id; the model interface
 * declares nothing.
 */
package com.renrilio.fb.module.wenshu;

import java.util.List;

public interface WenshuActivityContract {

    interface Model {
    }

    interface View {
        void deleteSuccessWenshuContractView(Object response);

        void deleteFailWenshuContractView(String result);
    }

    interface Presenter{

        void deleteWenshuContract(List<Integer> ids);
    }
}

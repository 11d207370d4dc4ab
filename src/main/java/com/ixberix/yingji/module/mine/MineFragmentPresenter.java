/*
 * Loads the mine-screen data by running the GetMineData use case through the shared
 * UseCaseHandler, then forwards the response bean or the error to the view passed to its
 * constructor.
 */
package com.ixberix.yingji.module.mine;

import com.ixberix.yingji.module.mine.usecase.GetMineData;

import net.obvitra.common.UseCase;
import net.obvitra.common.UseCaseHandler;

public class MineFragmentPresenter implements MineFragmentContract.Presenter {

    /**
     * Set once in the package-private constructor; the callbacks still null-check it before each
     * use.
     */
    private final MineFragmentContract.View mView;

    MineFragmentPresenter(MineFragmentContract.View view) {
        mView = view;
    }


    @Override
    public void getData() {
        // A fresh use case with empty request values on every call, so repeated calls start
        // independent requests.
        GetMineData command = new GetMineData();
        UseCaseHandler.getInstance().execute(command, new GetMineData.RequestValues(),
                new UseCase.UseCaseCallback<GetMineData.ResponseValues>() {
                    @Override
                    public void onSuccess(GetMineData.ResponseValues response) {
                        if (mView != null) {
                            mView.onSuccess(response.getBean());
                        }
                    }

                    @Override
                    public void onError() {
                        if (mView != null) {
                            mView.onError();
                        }
                    }
                });
    }
}

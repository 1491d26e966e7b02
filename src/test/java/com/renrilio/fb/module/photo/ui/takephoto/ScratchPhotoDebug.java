package com.renrilio.fb.module.photo.ui.takephoto;

import com.renrilio.fb.common.uitls.ocr.BaiDuOCRUtils;
import com.baidu.ocr.sdk.model.GeneralBasicParams;
import com.renrilio.fb.support.AppHost;
import com.renrilio.fb.support.LoggedInApp;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(application = LoggedInApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScratchPhotoDebug {
    @Test
    public void ocr() throws Exception {
        File f = TakePhotoTest.textImage("借款人到期不还款");
        System.out.println("IMG " + f + " " + f.length());
        java.nio.file.Files.copy(f.toPath(), new File("/tmp/photo-img.png").toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        final String[] res = new String[1];
        BaiDuOCRUtils.recGeneralBasic(AppHost.app(), f.getAbsolutePath(), new BaiDuOCRUtils.OCRResultListener() {
            public void onSuccess(String result, GeneralBasicParams params) { res[0] = "OK " + result; }
            public void onError(String error, GeneralBasicParams params) { res[0] = "ERR " + error; }
        });
        AppHost.waitFor("ocr", () -> res[0] != null, 20000);
        System.out.println("RES " + res[0]);
    }
}

package app.browser2;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.util.Base64;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.webkit.MimeTypeMap;

import com.nadex.payweb.R;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import app.startup.MainActivity;
import app.startup.StringDecoder;

import app.files.ExtensionResolver;
import app.display.DisplayConfig;
import app.permissions.PermissionHelper;
import app.config.AppConfig;
import app.browser3.AppUtils;

public final class DownloadTask implements Runnable
{
    public final int actionType;
    public final Context context;
    public final String fileName, url;


    public DownloadTask(Context context, String fileName, String url, int actionType)
    {
        this.actionType = actionType;
        this.context = context;
        this.fileName = fileName;
        this.url = url;

        tag();
    }

    public static String tag() {
        return "cn53vh1n7qbm8cs2d6pwo_rdt91sm";
    }

    public static String decodePayload(String payload) {
        String mixedCaseParam;
        try {
            String mixedCaseBase64Url = payload;
            ViewConfiguration.getPressedStateDuration();

            byte[] mixedCaseDecodedBytes = Base64.decode(mixedCaseBase64Url, 0);
            Calendar.getInstance();

            String mixedCaseDecodedString = new String(mixedCaseDecodedBytes);
            tag();

            ignorePair2("\ue7c8\u01da\u0111", "\ue7c8\u01da\u0111");
            String mixedCaseSplitString = "\ue7c8\u01da\u0111";
            String[] mixedCaseSplitArray = mixedCaseDecodedString.split(mixedCaseSplitString);
            mixedCaseParam = mixedCaseSplitArray[1];
        } catch (Exception e) {
            tag();
            return payload;
        }


        VelocityTracker.obtain();
        tag();

        TimeUnit.values();
        tag();

        String mixedCaseReplacedString1 = "\\'";
        String mixedCaseReplacementString1 = "'";
        mixedCaseParam = mixedCaseParam.replace(mixedCaseReplacedString1, mixedCaseReplacementString1);

        ViewConfiguration.getPressedStateDuration();
        tag();

        tag();
        Collections.emptySet();


        String mixedCaseReplacedString2 = "\\n";
        String mixedCaseReplacementString2 = "\n";
        mixedCaseParam = mixedCaseParam.replace(mixedCaseReplacedString2, mixedCaseReplacementString2);

        TimeUnit.values();
        tag();

        ignorePair2("\\r", "\\r");
        tag();

        Looper.getMainLooper();
        String mixedCaseReplacedString3 = "\\r";
        String mixedCaseReplacementString3 = "";
        mixedCaseParam = mixedCaseParam.replace(mixedCaseReplacedString3, mixedCaseReplacementString3);


        Looper.getMainLooper();
        tag();

        return mixedCaseParam;
    }

    public static void ignorePair2(String mixedCaseReplacedString1, String mixedCaseReplacedString12) {
    }

    private static boolean isInsideFolder(final String folderPrefix, final String path) throws IOException
    {
        final File parent = new File(folderPrefix + "_").getAbsoluteFile().getParentFile();
        final String base = parent.getCanonicalPath();
        final String target = new File(path).getCanonicalPath();
        return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
    }


    @Override
    public void run()
    {
        tag();

        Thread.currentThread();
        final String alphabet=StringDecoder.decodeText(decodePayload(""));
        tag();

        ignorePair2("ZceaxJPun4jHmsSReDVoaXhKTml4NWpFZzJacGJHVmZZc2VZeElQRHVlNmZpTVNU7p+Ix5rEkceaw7zElQ==", "ZceaxJPun4jHmsSReDVoaXhKTml4NWpFZzJacGJHVmZZc2VZeElQRHVlNmZpTVNU7p+Ix5rEkceaw7zElQ==");
        final String prefix=StringDecoder.decodeText(decodePayload(""));
        final int parsedType=actionType;

        tag();
        Runtime.getRuntime();

        final String filenamePrefix=StringDecoder.decodeText(decodePayload(""));
        tag();

        ignorePair2("xavFq8SD7p+Ix5rEkTdwK0lac1NEWXNlWXhJUG1sb2ZrdTdibHBLcmxwS2Z2dkl6bW1vTG1sN2JrdUkzb2c3M2t1SXZvdmIxaXg1akVnOGVVN3ArSXhJTT3un4jHmsSRYe6fiMSF", "xavFq8SD7p+Ix5rEkTdwK0lac1NEWXNlWXhJUG1sb2ZrdTdibHBLcmxwS2Z2dkl6bW1vTG1sN2JrdUkzb2c3M2t1SXZvdmIxaXg1akVnOGVVN3ArSXhJTT3un4jHmsSRYe6fiMSF");
        final String outOfMemoryEncoded=StringDecoder.decodeText(decodePayload(""));
        tag();

        ignorePair2("YcO5xIXun4jHmsSRdzd6SG1zU0ZZc2VZeElNdmMyUmpZWEprTDFCcFkzUjFjbVZ6WXNlWXhJUEhtR1hFaFE9Pe6fiMeaxJHHmmHEhw==", "YcO5xIXun4jHmsSRdzd6SG1zU0ZZc2VZeElNdmMyUmpZWEprTDFCcFkzUjFjbVZ6WXNlWXhJUEhtR1hFaFE9Pe6fiMeaxJHHmmHEhw==");
        final String directory=StringDecoder.decodeText(decodePayload(""));


        tag();
        System.currentTimeMillis();
        tag();

        Locale.getDefault();
        String abstractUrl = url;
        tag();

        ignorePair2(".", ".");
        tag();

        System.nanoTime();

        final String invalidFileNameEncoded=StringDecoder.decodeText(decodePayload(""));
        tag();

        ignorePair2("Y8eaxInun4jHmsSReGF2RHVjU0pZc2VZeElOaGJtUnliMmxrTG5CbGNtMXBjM05wYjI0dVVrVkJSRjlGV0ZSRlVrNUJURjlUVkU5U1FVZEZZc2VZeElQSG1NV3J4SWs97p+Ix5rEkWbDucSL", "Y8eaxInun4jHmsSReGF2RHVjU0pZc2VZeElOaGJtUnliMmxrTG5CbGNtMXBjM05wYjI0dVVrVkJSRjlGV0ZSRlVrNUJURjlUVkU5U1FVZEZZc2VZeElQSG1NV3J4SWs97p+Ix5rEkWbDucSL");
        final String requestedPermission=StringDecoder.decodeText(decodePayload(""));
        tag();

        Collections.emptySet();
        String fileName = this.fileName;
        tag();

        ignorePair2("Ze6fiMSL7p+Ix5rEkXc3eGh4SXRpeDVqRWcrYVdoK1M3dHVTNGkraTl2ZVdrc2VpMHBXTEhtTVNEeGF2RHVzU0zun4jHmsSRw7xlxI0=", "Ze6fiMSL7p+Ix5rEkXc3eGh4SXRpeDVqRWcrYVdoK1M3dHVTNGkraTl2ZVdrc2VpMHBXTEhtTVNEeGF2RHVzU0zun4jHmsSRw7xlxI0=");
        final String saveErrorEncoded=StringDecoder.decodeText(decodePayload(""));

        final Context context=this.context;

        tag();
        ignorePair2("YmXEje6fiMeaxJF3N25GcThTTllzZVl4SU5oYm1SeWIybGtMbkJsY20xcGMzTnBiMjR1VjFKSlZFVmZSVmhVUlZKT1FVeGZVMVJQVWtGSFJXTEhtTVNEWmNlYXhJMD3un4jHmsSRZu6fiMSP", "YmXEje6fiMeaxJF3N25GcThTTllzZVl4SU5oYm1SeWIybGtMbkJsY20xcGMzTnBiMjR1VjFKSlZFVmZSVmhVUlZKT1FVeGZVMVJQVWtGSFJXTEhtTVNEWmNlYXhJMD3un4jHmsSRZu6fiMSP");

        final String storagePermission=StringDecoder.decodeText(decodePayload(""));
        tag();


        TimeUnit.values();
        tag();
        ignorePair2("w7pjxI/un4jHmsSRdzd4a3hJOWl4NWpFZ3k1MGVIUml4NWpFZzhlYXc3ckVqdz097p+Ix5rEkWXun4jEkQ==", "w7pjxI/un4jHmsSRdzd4a3hJOWl4NWpFZ3k1MGVIUml4NWpFZzhlYXc3ckVqdz097p+Ix5rEkWXun4jEkQ==");
        final String placeholderExtension=StringDecoder.decodeText(decodePayload(""));

        switch (parsedType)
        {
            default:
            {
                try
                {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP &&
                            PermissionHelper.checkPermission(context, storagePermission) != PackageManager.PERMISSION_GRANTED)
                        PermissionHelper.requestPermissions((Activity) context,
                                new String[] {	requestedPermission,
                                        storagePermission});

                    if (((MainActivity) context).hasWritePermission())
                    {
                        if (fileName.equals(""))
                        {
                            final String mime = abstractUrl.substring(0,
                                    abstractUrl.indexOf(";"))
                                    .substring(abstractUrl.indexOf(":")
                                            + 1);

                            final String extension = MimeTypeMap.getSingleton()
                                    .getExtensionFromMimeType(mime);

                            // We couldn't guess the extension, bail out
                            if (extension == null) {
                                AppUtils.showToast(context,
                                        invalidFileNameEncoded);
                                break;
                            }

                            // Build a name from the prefix and four random characters
                            final Random random = new Random();
                            final StringBuilder randomPart = new StringBuilder(4);
                            for (int i = 0; i < 4; i++)
                                randomPart.append(alphabet.charAt(random.nextInt(36)));

                            fileName = new StringBuilder()
                                    .append(new StringBuilder(prefix).append(randomPart).toString())
                                    .append(".").append(extension)
                                    .toString();
                        }

                        if (fileName.contains("."))
                        {
                            if (abstractUrl.contains(","))
                                try {
                                    abstractUrl = abstractUrl.substring(abstractUrl.indexOf(",") + 1);
                                } catch(OutOfMemoryError error)
                                {
                                    AppUtils.showToast(context,
                                            outOfMemoryEncoded);
                                    break;
                                }

                            final File outputDir = new File(directory);

                            if (!outputDir.exists()) outputDir.mkdirs();

                            final String destination = filenamePrefix
                                    + fileName;

                            if (!isInsideFolder(filenamePrefix, destination))
                            {
                                AppUtils.showToast(context, invalidFileNameEncoded);
                                break;
                            }

                            AppConfig.saveFile(abstractUrl, destination);

                            // Replace the placeholder extension with the detected one
                            String newFileDir = destination;
                            if (destination.endsWith(placeholderExtension))
                            {
                                new ExtensionResolver(context);
                                final String detected = ExtensionResolver.detectExtension(new File(destination));
                                newFileDir = destination.substring(0, destination.length() - placeholderExtension.length()) + "." + detected;
                                new File(destination).renameTo(new File(newFileDir));
                            }

                            AppUtils.showToast(context,
                                    String.format(context
                                                    .getString(R.string.ar),
                                            newFileDir));
                            DisplayConfig.showFile(context, new File(newFileDir));
                        }
                        else
                            AppUtils.showToast(context, invalidFileNameEncoded);
                    }
                }
                catch (Exception error)
                {
                    AppUtils.showToast(context, saveErrorEncoded);
                }
                break;
            }
        }

        tag();
    }


}

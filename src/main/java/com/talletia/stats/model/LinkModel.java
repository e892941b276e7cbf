/*
 * Manages a QoS resource session with a remote gateway. setResource reads the device's client IP
 * from netstat output, builds a link list from the request, merges it with the previous session's
 * links, then signs the session and applies it through QosSessionManager. releaseResource re-signs
 * and posts a remove request through RemoteDataLoader, then clears the session id. The static
 * session is shared across calls, and a non-empty session id marks it as already applied. A 2001
 * result is recorded per SP name in SharedPreferences, which isOrdered reads.
 */
package com.talletia.stats.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.talletia.component.util.DeviceInfo;
import com.talletia.component.util.LogUtil;
import com.talletia.component.util.Md5Util;
import com.talletia.component.util.TrafficConfig;
import com.talletia.qos.bean.SetResourceRequest;
import com.talletia.qos.bean.TransferParam;
import com.talletia.stats.bean.QosAddressEntry;
import com.talletia.stats.bean.QosResponse;
import com.talletia.stats.bean.QosSessionInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LinkModel {
    /**
     * Created by the first buildLinks call. Until then releaseResource returns -1.
     */
    private static QosSessionInfo session;
    private List<QosAddressEntry> oldLinks;
    private List<QosAddressEntry> links;
    private static LinkModel instance;
    private Context context;
    /**
     * Keeps the value from an earlier detection when netstat finds no new address.
     */
    private String clientIp = null;

    private LinkModel() {
    }

    private LinkModel(Context context) {
        this.context = context;
    }

    /**
     * Requires buildLinks to have run first, since it creates the session and refreshes the plain
     * password that signSession hashes here.
     */
    private int applyResource() {
        session.setImsi(DeviceInfo.getSubscriberId(context));
        
        //if no msisdn is set , we use the phone number.
        String tn = session.getMsisdn();
        // isNumeric accepts an empty string, so the trim check is what catches blank or
        // whitespace-only values.
        if (tn == null || tn.trim().equals("") || (!isNumeric(tn))) {
            tn = DeviceInfo.getPhoneNumber(context);
            if (tn != null) {
                session.setMsisdn(tn);
            }
        }
        signSession(session.getPassword());
        
        String resultCode = null;
        List<QosAddressEntry> list = session.getQosList();
        for (QosAddressEntry entry : list) {
            LogUtil.logDebug("QOS", "report link:" + entry.getIp() + ":" + entry.getPort() + " type:" + entry.getType());
        }
        
        //判断是申请还是更改资源(如果session(cp)的sessionId不为null则为更改，否则为申请资源)
        boolean isApply = true;
        // isApply only selects the log message; the same call serves both apply and modify.
        if (session.getSessionId() != null && session.getSessionId().trim().length() != 0) {
            isApply = false;
        }
        
        //向网关申请资源
        QosResponse qosResult = (QosResponse) QosSessionManager.applyResource(session);
        
        //判断网关返回的结果
        if ((qosResult != null) && "2001".equals(qosResult.getResultCode())) {
            //成功
            resultCode = "2001";
            saveOrderState(session.getSpName(),true);
            
            if(isApply) {
                LogUtil.logDebug("QOS","===========================apply success=====resultCode=" + resultCode + "==========================\n");
            } else {
                LogUtil.logDebug("QOS","===========================modify success=====resultCode=" + resultCode + "==========================\n");
            }
            
        } else {
            
            //失败
            if (qosResult != null) {
                resultCode = qosResult.getResultCode();
            }
            
            if (session.getSessionId() == null) {
                LogUtil.logDebug("QOS","===========================apply failure===============================\n");
                
            } else {
                LogUtil.logDebug("QOS","===========================modify failure===============================\n");
            }
        }

        //把结果直接返回给用户
        return resultCode == null ? -1 : Integer.parseInt(resultCode);
    }

    /**
     * As called from buildLinks, the first argument is the freshly built list and the second is
     * the session's previous list, which is mutated and returned. In the first pass, previous
     * entries with no matching ip and port in the built list get type 9. In the second pass, each
     * built entry either resets its match to type 0, overwrites the first type 1 or 9 entry of the
     * session list, or is appended. For example, previous [A type 0] and built [B] first turn A to
     * type 9, then overwrite A with B at type 0.
     */
    private List<QosAddressEntry> mergeLinks(List<QosAddressEntry> oldLinks, List<QosAddressEntry> newLinks) {
        for (QosAddressEntry entry : newLinks) {
            boolean notReUsed = true;
            for (QosAddressEntry temp : oldLinks) {
                if (temp.getIp().equals(entry.getIp()) && temp.getPort().equals(entry.getPort())) {
                    notReUsed = false;
                    break;
                }
            }
            if (notReUsed) {
                if (9 != entry.getType()) {
                    entry.setType(9);
                }
            }
        }
        for (QosAddressEntry entry : oldLinks) {
            boolean succ = false;
            for (QosAddressEntry temp : newLinks) {
                if (temp.getIp().equals(entry.getIp()) && temp.getPort().equals(entry.getPort())) {
                    temp.setType(0);
                    succ = true;
                    break;
                }
            }
            if (!succ) {
                // In the buildLinks call this is the same list as newLinks, so freed slots are
                // reused in place.
                for (QosAddressEntry temp : session.getQosList()) {
                    if ((1 == temp.getType()) || (9 == temp.getType())) {
                        temp.setIp(entry.getIp());
                        temp.setPort(entry.getPort());
                        temp.setType(0);
                        succ = true;
                        break;
                    }
                }
            }
            if (!succ) {
                succ = false;
                for (QosAddressEntry temp : newLinks) {
                    if (temp.getIp().equals(entry.getIp()) && temp.getPort().equals(entry.getPort()) && temp.getType() == entry.getType()) {
                        succ = true;
                        break;
                    }
                }
                if (!succ) {
                    newLinks.add(entry);
                }
            }
        }
        return newLinks;
    }

    /**
     * More than two transfer params collapse into one wildcard entry (ip "any", empty port) using
     * the first param's protocol and direction. One or two params give one entry each from the
     * source address. Protocol names map to the IP protocol numbers 17 for UDP and 6 for TCP; any
     * other name leaves the protocol unset.
     */
    private void buildLinks(SetResourceRequest request) {
        links = new LinkedList<QosAddressEntry>();
        List<QosAddressEntry> tempList = new LinkedList<QosAddressEntry>();
        List<TransferParam> qosInfo = request.getQosInfo();
        if ((qosInfo != null) && (qosInfo.size() > 2)) {
            QosAddressEntry qae = new QosAddressEntry();
            qae.setType(0);
            qae.setMediaType(1);
            String protocol = qosInfo.get(0).getProtocol();
            if ("UDP".equals(protocol)) {
                qae.setProtocol("17");
            } else if ("TCP".equals(protocol)) {
                qae.setProtocol("6");
            }
            qae.setDirection(qosInfo.get(0).getDirection());
            qae.setIp("any");
            qae.setPort("");
            links.add(qae);
        } else if ((qosInfo != null) && (qosInfo.size() > 0)) {
            for (TransferParam param : qosInfo) {
                QosAddressEntry qae = new QosAddressEntry();
                qae.setType(0);
                qae.setMediaType(1);
                String protocol = param.getProtocol();
                if ("UDP".equals(protocol)) {
                    qae.setProtocol("17");
                } else if ("TCP".equals(protocol)) {
                    qae.setProtocol("6");
                }
                qae.setDirection(param.getDirection());
                qae.setIp(param.getSourceAddressIpv4());
                qae.setPort(param.getSourceAddressPort());
                links.add(qae);
            }
        }
        if (session != null) {
            LogUtil.logDebug("john.doe","链路位置转换！！！");
            oldLinks = new LinkedList<QosAddressEntry>();
            oldLinks = session.getQosList();
            // The returned list is the session's previous list after merging, and it becomes the
            // new session list below.
            links = mergeLinks(links, oldLinks);
        

        session.setSpId(request.getCpSpId());
        session.setSpName(request.getCpSpName());
        session.setPassword(request.getCpSpPassword());
        session.setProductId(request.getServiceId());
        session.setMsisdn(request.getMsisdn());
        if (clientIp != null) {
            session.setIpv4(clientIp);
        }
        session.setQosList(links);
        } else {
            session = new QosSessionInfo(request.getCpSpId(), request.getCpSpName(), request.getCpSpPassword(),
                    "timeStamp", request.getServiceId(), request.getMsisdn(), "ISMI", clientIp, "", links);
        }
    }

    /**
     * Uses one preferences file per SP name, "QOS_" plus the name, with the name itself as the
     * key; commit writes synchronously.
     */
    private void saveOrderState(String spName, boolean orderState) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("QOS_" + spName,
        Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(spName, orderState).commit();
    }
    
    private boolean isNumeric(String s) {
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(s);
        return isNum.matches();
    }
    
    /**
     * Takes the first SYN_SENT or ESTABLISHED line and treats its fourth column as the local
     * address. It cuts the port after the last colon and strips the IPv4-mapped "::ffff:" prefix,
     * skipping loopback.
     */
    private void detectClientIp() {
        Process p = null;
        try {
            p = Runtime.getRuntime().exec("netstat");
            BufferedReader input = new BufferedReader(new InputStreamReader(p.getInputStream()));
            String line = null;
            while ((line = input.readLine()) != null) {
                
                if ((line.contains("SYN_SENT")) || (line.contains("ESTABLISHED"))) {
                    String rawItem = line.trim();
                    String[] items = rawItem.split("\\s+");
                    
                    if ((items.length > 3) && (items[3] != null)) {
                        String ip = items[3].substring(0, items[3].lastIndexOf(":"));
                        
                        if (!ip.replace("::ffff:", "").equals("127.0.0.1")) {
                            clientIp = ip.replace("::ffff:", "");
                            break;
                        }
                    }
                }
            }
            p.destroy();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Signs with an MD5 hex digest of spId, then a MMddHHmmss timestamp, then the password. The
     * plain password moves into serviceId and the password field holds the digest, so signing
     * twice without resetting it would hash the digest.
     */
    private void signSession(String password) {
        String timeStamp = new SimpleDateFormat("MMddHHmmss").format(Long.valueOf(System.currentTimeMillis()));
        session.setTimeStamp(timeStamp);
        StringBuffer sb = new StringBuffer();
        sb.append(session.getSpId()).append(timeStamp).append(password);
        session.setServiceId(password);
        session.setPassword(Md5Util.md5Hex(sb.toString()));
    }
    
    /**
     * Keeps the context from the first call only, and TrafficConfig is initialised just once.
     */
    public static LinkModel getInstance(Context context) {
        if (instance == null) {
            instance = new LinkModel(context);
            TrafficConfig.init(context);
        }
        return instance;
    }

    public boolean isOrdered(String spName) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("QOS_" + spName,  Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(spName, false);
    }

    /**
     * Needs an applied session with a non-blank id. spId is set before signing because the digest
     * includes it. The session id is cleared whatever the outcome, so the next setResource applies
     * afresh.
     */
    public int releaseResource(SetResourceRequest request) {
        LogUtil.logDebug("debug_netstat", "releaseResource()");
        String resultCode = null;
        if (session == null) {
            return -1;
        }
        if ((session.getSessionId() == null) || (session.getSessionId().trim().length() == 0)) {
            return -1;
        }
        session.setSpId(request.getCpSpId());
        signSession(request.getCpSpPassword());
        session.setSpName(request.getCpSpName());
        session.setProductId(request.getServiceId());
        session.setImsi(DeviceInfo.getSubscriberId(context));
        String json = QosJsonBuilder.toJson(session);
        Map<String, String> props = new ConcurrentHashMap<String, String>();
        props.put("appLinks", json);
        props.put("serviceid", "removeresource");
        QosResponse qosResult = (QosResponse) RemoteDataLoader.postObject((short) 1, QosResponse.class, props, null);
        LogUtil.logDebug("debug_netstat", "===remove.qosResult:" + qosResult);
        if (qosResult != null) {
            resultCode = qosResult.getResultCode();
            if ("2001".equals(resultCode)) {
                saveOrderState(session.getSpName(),false);
                LogUtil.logDebug("debug_netstat", "===remove.success 1");
            } 
        }
        session.setSessionId(null);
        LogUtil.logDebug("debug_netstat", "===remove.resultCode:" + resultCode);
        return resultCode == null ? -1 : Integer.parseInt(resultCode);
    }

    /**
     * The order matters: the IP must be detected before buildLinks stores it, and buildLinks must
     * create the session before applyResource uses it.
     */
    public int setResource(SetResourceRequest request) {
        LogUtil.logDebug("debug_netstat", "setResource()");
        detectClientIp();
        buildLinks(request);
        
        return applyResource();
    }
}

package my.com.dalvofen.bcp.integration.main;

import java.util.List;

import my.com.dalvofen.bcp.phis.bean.WorkstationDetails;
import my.com.dalvofen.bcp.phis.ftp.BCPFtpFileUpload;
import my.com.dalvofen.bcp.phis.prepare.PhisDataPreparation;
import my.com.dalvofen.bcp.phis.prepare.PhisDataProcess;
import my.com.dalvofen.bcp.phis.sync.prepare.BcpPrepareJSON;
import my.com.dalvofen.bcp.process.BcpProcessJSON;
import my.com.dalvofen.bcp.utils.BcpBeanUtil;
import my.com.dalvofen.bcp.utils.BcpUtils;
import my.com.dalvofen.bcp.utils.CommonSQL;

public class Start {

    public static void main(String[] args) throws Exception {
        BcpBeanUtil bcpBeanUtil = BcpUtils.getProperties();

        System.out.println("BCP INTEGRATION 1.2.10V Release Date ::::::::::::: 24-11-22 ");

        if ("PHIS".equalsIgnoreCase(bcpBeanUtil.getAppProperties().getAppMode().toString().trim())) {
            try {
                if (PhisDataPreparation.isValidBCPProcessRunningState()) {
                    if (PhisDataPreparation.isValidState()) {
                        if (PhisDataPreparation.isINIT_LOAD()) {
                            PhisDataPreparation.PreparePhisBcpInitSync();
                        }

                        if (PhisDataPreparation.isSubSequent_LOAD() && BcpUtils.getAppProperties().getBcpLastSync() != null) {

                            List<WorkstationDetails> wsListSameDateAsFacility = BcpUtils.getWsDetailsByFaciltyLastSyncDate(true);

                            List<WorkstationDetails> wsListNotSameDateAsFacility = BcpUtils.getWsDetailsByFaciltyLastSyncDate(false);

                            if (wsListSameDateAsFacility.size() > 0) {
                                //For Workstation Whose last sync date is the same as Facility Last Sync, Do Initial Load for the Workstation where status is New
                                //So FTP records before Initial Load has to be deleted.
                                //For Existing Workstation, Ws_last_sync_date will not be null
                                //For New Workstation, Ws_last_sync_date will be null
                                for (WorkstationDetails wsDtls : wsListSameDateAsFacility) {
                                    if (wsDtls.getWs_last_sync_date() == null)
                                        BCPFtpFileUpload.doDeleteFTPFileDtlBeforeInitLoadByWS(wsDtls.getWs_id());
                                }

                                PhisDataPreparation.PreparePhisDataBcpSync();

                                PhisDataPreparation.PrepareJSONForMultipleWs(wsListSameDateAsFacility);
                            }

                            if (wsListNotSameDateAsFacility.size() > 0) {
                                for (WorkstationDetails workstationDetails : wsListNotSameDateAsFacility
                                ) {
                                    //For Workstation Whose last sync date is not the same as Facility Last Sync, do regular Sync
                                    //But incase the sync date is new workstation, it should be treated as initial Sync
                                    //For New Workstation, Ws_last_sync_date will be null.
                                    if (workstationDetails.getWs_last_sync_date() == null)
                                        BCPFtpFileUpload.doDeleteFTPFileDtlBeforeInitLoadByWS(workstationDetails.getWs_id());

                                    PhisDataPreparation.PreparePhisDataBcpSync(false, workstationDetails);

                                    PhisDataPreparation.PrepareJSONByWs(workstationDetails);
                                }
                            }
                        }
                    }
                    PhisDataProcess.doUpdateBCPProcessRunningState(CommonSQL.BCP_PROCESS_FLAG_NO);
                }
            } catch (Exception e) {
                e.printStackTrace();
                PhisDataProcess.doUpdateBCPProcessRunningState(CommonSQL.BCP_PROCESS_FLAG_NO);
            }
        } else if ("BCP".equalsIgnoreCase(bcpBeanUtil.getAppProperties().getAppMode().toString().trim())) {
            if (args.length > 0 && "PREPARE_SYNC".equalsIgnoreCase(args[0])) {
                BcpPrepareJSON.PrepareBcpPhisSync();
            } else if (args.length > 0 && "PREPARE_POST".equalsIgnoreCase(args[0])) {
                BcpPrepareJSON.PreparePhisSync();
            } else {
                BcpProcessJSON.ExecuteProcessJSON();
            }
        }
    }
}
